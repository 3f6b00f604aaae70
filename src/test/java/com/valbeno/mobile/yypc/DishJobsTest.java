/*
 * Robolectric tests of the dish part of meal planning. `dishes` polls a list's adapter, collecting
 * the name of each YYPCDishInfo item and skipping any other rows, until exactly the given count is
 * reached. `listOf` starts a list screen and waits for its count, and `categories` clicks a
 * category tile on the plan screen, starts the tree screen and waits for its groups. Plan screens
 * come from MealPlanJobsTest.planFor, and tabs are switched with MealPlanJobsTest.tab. The
 * favourite tests set ValbeNoApplication.mAccountInfo and clear it again at their end.
 */
package com.valbeno.mobile.yypc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.valbeno.mobile.R;
import com.valbeno.mobile.Screens;
import com.valbeno.mobile.StandIn;
import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.Waits;
import com.valbeno.mobile.healthlisten.ListenJobsTest;

import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Dishes: browsing by name and category, a dish and its rating, and the favourite dishes. */
@RunWith(RobolectricTestRunner.class)
public class DishJobsTest {
	/** The dish names a list shows once it shows that many. */
	static List<String> dishes(final ListView list, final int count) throws Exception {
		// The names are cleared on every poll, so a retry does not pile onto the last one. The
		// returned list is the one from the final poll.
		final List<String> names = new ArrayList<String>();
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				names.clear();
				// The adapter null check sits in the loop condition, so a list with no adapter yet
				// just gives zero names.
				for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
					Object item = list.getAdapter().getItem(i);
					if (item instanceof YYPCDishInfo) {
						names.add(((YYPCDishInfo) item).mDishName);
					}
				}
				// The count must match exactly, so a list that grows past the count keeps failing
				// the wait.
				return names.size() == count;
			}
		}));
		return names;
	}

	static Activity listOf(Intent intent, int count) throws Exception {
		Activity list = Screens.start(intent);
		dishes((ListView) list.findViewById(R.id.listview), count);
		return list;
	}

	/**
	 * Clicks a category tile on the plan screen, starts the screen its intent names and returns
	 * that screen's tree once it has the given number of groups.
	 */
	static ExpandableListView categories(Activity main, int tile, final int groups) throws Exception {
		main.findViewById(tile).performClick();
		Activity tree = Screens.start(Screens.nextIntent());
		final ExpandableListView list = (ExpandableListView) tree.findViewById(R.id.yypc_diancai_elistview);
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == groups;
			}
		}));
		return list;
	}

	@Test
	public void dishesAreFoundByNameAndCategoryAndOpenWithTheirRating() throws Exception {
		// 170 cm and 80 kg give the BMI checked later: 80 / 1.7² = 27.68, which rounds to 27.7.
		Activity main = MealPlanJobsTest.planFor("170", "80", 1, true, false);
		MealPlanJobsTest.tab(main, "点菜");
		((EditText) main.findViewById(R.id.etSearch)).setText("鱼");
		main.findViewById(R.id.btnSearch).performClick();
		assertEquals("[清蒸鲈鱼]", dishes((ListView) listOf(Screens.nextIntent(), 1).findViewById(R.id.listview), 1).toString());

		final ExpandableListView ingredients = categories(main, R.id.flshicai, 3);
		// Clicking group 1 loads its children, and the wait holds until there are two of them.
		Screens.clickRow(ingredients, 1);
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return ingredients.getExpandableListAdapter().getChildrenCount(1) == 2;
			}
		}));
		// Once group 1 is expanded, flat position 3 counts groups and expanded children together
		// and is meant to land on one of its children.
		ingredients.expandGroup(1);
		Screens.clickRow(ingredients, 3);
		Intent shrimp = Screens.nextIntent();
		// Search type 7 is the one the server's meal routes match against a dish's ShiCai names.
		assertEquals(7, shrimp.getIntExtra("m_type", 0));
		Activity found = listOf(shrimp, 1);
		Screens.clickRow((ListView) found.findViewById(R.id.listview), 1);
		Intent detailIntent = Screens.nextIntent();
		assertEquals(11, detailIntent.getIntExtra("m_food_id", 0));
		final Activity detail = Screens.start(detailIntent);
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return Screens.text(detail.getWindow().getDecorView(), R.id.tvShicai).length() > 0;
			}
		}));
		assertEquals("主料：虾 300克", Screens.text(detail.getWindow().getDecorView(), R.id.tvShicai));

		detail.findViewById(R.id.btn_detail_ding).performClick();
		Intent rating = Screens.nextIntent();
		assertEquals(YYPCPingjiaActivity.class.getName(), rating.getComponent().getClassName());
		// This is the plan's 27.7 BMI, compared to within 0.01.
		assertEquals(27.7, rating.getDoubleExtra("m_bmi", 0), 0.01);
		assertEquals(0, rating.getIntExtra("m_illness", -1));
		final Activity graded = Screens.start(rating);
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return Screens.text(graded.getWindow().getDecorView(), R.id.tvDanbaizhi).length() > 0;
			}
		}));
		// The server's grades make protein above 15 "高" and fat at or below 4 "低".
		assertEquals("高", Screens.text(graded.getWindow().getDecorView(), R.id.tvDanbaizhi));
		assertEquals("低", Screens.text(graded.getWindow().getDecorView(), R.id.tvZhifang));

		// Choosing a taste passes the taste itself as m_key, and two dishes match it.
		ExpandableListView tastes = categories(main, R.id.flkouwei, 3);
		Screens.clickRow(tastes, 1);
		Intent spicy = Screens.nextIntent();
		assertEquals("麻辣", spicy.getStringExtra("m_key"));
		assertEquals("[宫保鸡丁, 麻婆豆腐]", dishes((ListView) listOf(spicy, 2).findViewById(R.id.listview), 2).toString());
	}

	/**
	 * Opens a dish detail by id. The name extra is fixed, since the screen loads the dish by its
	 * id.
	 */
	static Activity detail(int id) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), YYPCFoodDetailActivity.class);
		intent.putExtra("m_food_id", id);
		intent.putExtra("m_food_name", "菜");
		return Screens.start(intent);
	}

	/**
	 * Waits until the latest toast shows exactly this text.
	 */
	static void toast(final String text) throws Exception {
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		}));
	}

	/** Taps the favourite button once the dish is shown. */
	static void favourite(final Activity detail, String answer) throws Exception {
		// The favourite button is clicked only once it has text, that is, once the dish has
		// loaded; then the matching toast must appear.
		assertTrue(Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return Screens.text(detail.getWindow().getDecorView(), R.id.btn_detail_favorite).length() > 0;
			}
		}));
		detail.findViewById(R.id.btn_detail_favorite).performClick();
		toast(answer);
	}

	@Test
	public void favouriteDishesAreListedAndRemovedThere() throws Exception {
		ValbeNoApplication.mAccountInfo = ListenJobsTest.registered("dishes");
		// Dishes 5 and 11 are kept, and the list must show them in that order.
		favourite(detail(5), "收藏成功");
		favourite(detail(11), "收藏成功");
		Activity main = MealPlanJobsTest.planFor("170", "65", 1, false, false);
		MealPlanJobsTest.tab(main, "我的收藏");
		ListView kept = (ListView) main.findViewById(R.id.listview);
		assertEquals("[清蒸鲈鱼, 白灼虾]", dishes(kept, 2).toString());

		Screens.clickRow(kept, 1);
		Intent opened = Screens.nextIntent();
		Activity dish = Screens.start(opened);
		new android.app.Instrumentation().callActivityOnStop(main); // as Android stops the plan behind the detail
		favourite(dish, "已取消收藏");
		// Handing the detail's result back to the plan must refresh its list without the removed
		// dish.
		Screens.returnResult(dish, main, opened);
		assertEquals("[白灼虾]", dishes(kept, 1).toString());
		ValbeNoApplication.mAccountInfo = null;
	}

	@Test
	public void favouriteDishesComeTenAtATime() throws Exception {
		ValbeNoApplication.mAccountInfo = ListenJobsTest.registered("eleven");
		// The first eleven dishes are kept through direct server calls. get keeps each DishID as
		// whatever JSON type the file holds.
		JSONArray all = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data/meals.json")), "UTF-8")).getJSONArray("dishes");
		for (int i = 0; i < 11; i++) {
			StandIn.call("/App.ashx?functionId=SKJ_SetFavDish&action=" + URLEncoder.encode("{\"userId\":\"" + ValbeNoApplication.mAccountInfo.mUserID
					+ "\",\"DishID\":\"" + all.getJSONObject(i).get("DishID") + "\",\"Oper\":1}", "UTF-8"));
		}
		Activity main = MealPlanJobsTest.planFor("170", "65", 1, false, false);
		MealPlanJobsTest.tab(main, "我的收藏");
		ListView kept = (ListView) main.findViewById(R.id.listview);
		// Ten come first, and clicking the footer must add the eleventh.
		dishes(kept, 10);
		kept.getAdapter().getView(kept.getAdapter().getCount() - 1, null, kept).performClick(); // the footer: 查看更多
		dishes(kept, 11);
		new android.app.Instrumentation().callActivityOnStop(main); // stopped behind another screen: the list empties
		// Switching away and back reloads the list from its first page of ten.
		MealPlanJobsTest.tab(main, "点菜");
		MealPlanJobsTest.tab(main, "我的收藏");
		dishes(kept, 10);
		ValbeNoApplication.mAccountInfo = null;
	}
}
