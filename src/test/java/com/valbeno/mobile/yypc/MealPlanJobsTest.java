/*
 * Drives the meal planning screen YYPCMainActivity. On start it sends the user to
 * YYPCUserinfoActivity, and the height, weight, intensity and illnesses saved there come back as a
 * result. The plan then shows a BMI, a weight band, a body picture, target and current calories,
 * and a dish list for each meal. The helpers build that plan, switch tabs through the title's
 * popup menu, pick a dish from the suggestion popup that a typed name brings up, and compare
 * pictures by their centre pixel. Body values persist in the application's string values, which is
 * why reopening the form keeps earlier choices.
 */
package com.valbeno.mobile.yypc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valbeno.mobile.R;
import com.valbeno.mobile.Screens;
import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.Waits;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Meal planning: the plan for a body, adding and deleting dishes, and the assessment tab. */
@RunWith(RobolectricTestRunner.class)
public class MealPlanJobsTest {
	static ValbeNoApplication app() {
		return (ValbeNoApplication) RuntimeEnvironment.getApplication();
	}



	/** The meal plan screen once the body is entered on the form it opens first. */
	static Activity planFor(String height, String weight, int intensity, boolean pressure, boolean diabetes) throws Exception {
		// With no body saved, the first start fires the form's intent, which nextIntent captures.
		final Activity main = Robolectric.buildActivity(YYPCMainActivity.class).setup().get();
		Intent form = Screens.nextIntent();
		Activity info = Screens.start(form);
		((EditText) info.findViewById(R.id.etHeight)).setText(height);
		((EditText) info.findViewById(R.id.etWeight)).setText(weight);
		// intensity indexes the four radio buttons, from 0 to 3.
		info.findViewById(new int[] { R.id.rb01, R.id.rb02, R.id.rb03, R.id.rb04 }[intensity]).performClick();
		if (pressure) {
			info.findViewById(R.id.cb01).performClick();
		}
		if (diabetes) {
			info.findViewById(R.id.cb02).performClick();
		}
		info.findViewById(R.id.btnSave).performClick();
		// Saving finishes the form, and returnResult then delivers the form's result to the main
		// screen as its caller.
		assertTrue(info.isFinishing());
		Screens.returnResult(info, main, form);
		// Waits for the BMI text, which appears only once the result has been handled.
		Waits.ensure(new Callable<Boolean>() {
			public Boolean call() {
				return Screens.text(main.getWindow().getDecorView(), R.id.tvBmi).length() > 0;
			}
		});
		return main;
	}

	/** Opens a tab from the title's menu. */
	static void tab(Activity main, String name) throws Exception {
		// The title click shows the menu as the latest popup window. Items are matched by their
		// text and clicked by position, and an unknown name fails the test.
		main.findViewById(R.id.yypc_navigation_title).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView items = (ListView) menu.getContentView().findViewById(R.id.lvMenu);
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			if (Screens.text(items.getAdapter().getView(i, null, items), R.id.tvPopupwindowItemText).equals(name)) {
				items.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no tab " + name);
	}

	/** The dish suggestions shown for a name typed into the box, the one named chosen. */
	static void choose(EditText box, String typed, final String dish) throws Exception {
		box.setText(typed);
		// A one-element array lets the anonymous callable hand the popup out, since it can only
		// capture final locals.
		final PopupWindow[] shown = new PopupWindow[1];
		Waits.ensure(new Callable<Boolean>() {
			public Boolean call() {
				shown[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
				// Polls until the suggestion popup is showing, because it appears only after the
				// text change.
				return shown[0] != null && shown[0].isShowing();
			}
		});
		ListView suggestions = (ListView) shown[0].getContentView().findViewById(R.id.lvMenu);
		for (int i = 0; i < suggestions.getAdapter().getCount(); i++) {
			if (Screens.text(suggestions.getAdapter().getView(i, null, suggestions), R.id.tvPopupwindowItemText).equals(dish)) {
				suggestions.performItemClick(null, i, i);
				// Choosing a suggestion must write its name into the box.
				assertEquals(dish, box.getText().toString());
				return;
			}
		}
		throw new AssertionError("no suggestion " + dish);
	}

	/**
	 * Only the centre pixel is compared, so two pictures count as equal when their centres match.
	 */
	static int pixel(Bitmap bitmap) {
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	/** The colour of the body picture the plan shows. */
	static int bodyPicture(Activity main) {
		return pixel(((BitmapDrawable) ((ImageView) main.findViewById(R.id.imgWeight)).getDrawable()).getBitmap());
	}

	/**
	 * Decodes a drawable resource the same way, so it can be compared with the picture the plan
	 * shows.
	 */
	static int picture(int drawable) {
		return pixel(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable));
	}

	@Test
	public void thePlanFollowsTheBodyAndDishesAddAndRemoveCalories() throws Exception {
		final Activity main = planFor("170", "65", 2, true, true);
		View plan = main.getWindow().getDecorView();
		// 65 / 1.7² = 65 / 2.89 ≈ 22.49, which is shown as 22.5 and falls in the normal band.
		assertEquals("当前BMI：22.5", Screens.text(plan, R.id.tvBmi));
		assertEquals("正常", Screens.text(plan, R.id.tvWeight));
		assertEquals("2275", Screens.text(plan, R.id.tvReliangTar));
		assertEquals("the meals portioned toward the target", "2281", Screens.text(plan, R.id.tvReliangCur));
		// With both illness boxes ticked, the illness value is saved as 9.
		assertEquals("9", app().getStringValue("illness"));
		assertEquals(picture(R.drawable.yypc_icon_man_normal), bodyPicture(main));
		ExpandableListView meals = (ExpandableListView) main.findViewById(R.id.yypc_pc_elistview);
		assertEquals(3, meals.getExpandableListAdapter().getChildrenCount(0));
		assertEquals("小米粥", ((YYPCDishInfo) meals.getExpandableListAdapter().getChild(0, 0)).mDishName);

		shadowOf(Looper.getMainLooper()).idle();
		// After idling, child 0 of the expanded list is the breakfast group row, which carries the
		// add controls.
		View breakfast = meals.getChildAt(0);
		breakfast.findViewById(R.id.imgOpe).performClick();
		choose((EditText) breakfast.findViewById(R.id.etFoodName), "米", "米饭");
		((EditText) breakfast.findViewById(R.id.etFoodNum)).setText("200");
		breakfast.findViewById(R.id.btnAdd).performClick();
		// 200 g of rice at 116 kcal per 100 g adds 232 kcal: 2281 + 232 = 2513. The total is now
		// shown with two decimals.
		assertEquals("the rice adds 116 kcal per 100 g", "2513.00", Screens.text(plan, R.id.tvReliangCur));
		assertEquals(4, meals.getExpandableListAdapter().getChildrenCount(0));
		((EditText) breakfast.findViewById(R.id.etFoodName)).setText("牛排");
		((EditText) breakfast.findViewById(R.id.etFoodNum)).setText("100");
		breakfast.findViewById(R.id.btnAdd).performClick();
		// A name typed but not picked from the suggestions leaves both the total and the dish
		// count unchanged.
		assertEquals("a name not chosen from the suggestions adds nothing", "2513.00", Screens.text(plan, R.id.tvReliangCur));
		assertEquals(4, meals.getExpandableListAdapter().getChildrenCount(0));

		shadowOf(Looper.getMainLooper()).idle();
		// Flat child 1 is the first breakfast dish. Confirming its deletion takes off 46 × 3.8 =
		// 174.8 kcal, so 2513 − 174.8 = 2338.2.
		meals.getChildAt(1).findViewById(R.id.imgDel).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("the porridge takes 46 kcal per 100 g × 380 g off", "2338.20", Screens.text(plan, R.id.tvReliangCur));
		assertEquals(3, meals.getExpandableListAdapter().getChildrenCount(0));

		// the rice typed again, 100 g for lunch: breakfast's keeps its 200 g
		meals.collapseGroup(0);
		shadowOf(Looper.getMainLooper()).idle();
		View lunch = meals.getChildAt(1);
		lunch.findViewById(R.id.imgOpe).performClick();
		((EditText) lunch.findViewById(R.id.etFoodName)).setText("米饭");
		((EditText) lunch.findViewById(R.id.etFoodNum)).setText("100");
		lunch.findViewById(R.id.btnAdd).performClick();
		int lunchDishes = meals.getExpandableListAdapter().getChildrenCount(1);
		// The two rice entries keep their own portions. Lunch's last dish has 100 g, while
		// breakfast's rice, now at index 2 after the deletion, keeps 200 g.
		assertEquals("100", ((YYPCDishInfo) meals.getExpandableListAdapter().getChild(1, lunchDishes - 1)).mFenliang);
		assertEquals("200", ((YYPCDishInfo) meals.getExpandableListAdapter().getChild(0, 2)).mFenliang);

		// the form again, saved as it opens: the intensity stays
		Robolectric.buildActivity(YYPCUserinfoActivity.class).setup().get().findViewById(R.id.btnSave).performClick();
		assertEquals("2", app().getStringValue("intensity"));
	}

	@Test
	public void theBodyPictureChangesAtTheBmiBandEdges() throws Exception {
		// 73 / 2² = 18.25 is below 18.5. Then 74 / 4 = 18.5, 96 / 4 = 24 and 112 / 4 = 28 each sit
		// exactly on a band edge, and each must show the upper band's picture.
		assertEquals(picture(R.drawable.yypc_icon_man_xsmall), bodyPicture(planFor("200", "73", 1, false, false)));
		// The stored height is cleared so that the next main screen opens the form again, which
		// planFor expects.
		app().setStringValue("height", "");
		assertEquals("18.5 is normal", picture(R.drawable.yypc_icon_man_normal), bodyPicture(planFor("200", "74", 1, false, false)));
		app().setStringValue("height", "");
		assertEquals("24 is overweight", picture(R.drawable.yypc_icon_man_xweight), bodyPicture(planFor("200", "96", 1, false, false)));
		app().setStringValue("height", "");
		assertEquals("28 is obese", picture(R.drawable.yypc_icon_man_xxweight), bodyPicture(planFor("200", "112", 1, false, false)));
		// no illness: the form saved again as it opens keeps none
		Robolectric.buildActivity(YYPCUserinfoActivity.class).setup().get().findViewById(R.id.btnSave).performClick();
		// With no illness ticked, the illness value is stored as -1.
		assertEquals("-1", app().getStringValue("illness"));
	}

	@Test
	public void theAssessmentTakesSuggestedDishesIntoTheGridAndDeletesThem() throws Exception {
		Activity main = planFor("170", "65", 1, false, false);
		tab(main, "评估");
		View breakfast = main.findViewById(R.id.cell_zaocan);
		EditText name = (EditText) breakfast.findViewById(R.id.etFoodName);
		EditText grams = (EditText) breakfast.findViewById(R.id.etFoodNum);
		TextView word = null;
		// Keeps the first word view from the first suggestion row that has any; if no row had one,
		// the touch below would get null.
		for (int row : new int[] { R.id.ll01, R.id.ll02, R.id.ll03, R.id.ll04, R.id.ll05, R.id.ll06 }) {
			android.view.ViewGroup words = (android.view.ViewGroup) breakfast.findViewById(row);
			word = word == null && words.getChildCount() > 0 ? (TextView) words.getChildAt(0) : word;
		}
		Screens.touch(word, 1, 1);
		assertEquals("a suggested word fills the name", word.getText().toString(), name.getText().toString());

		name.setText("牛奶");
		grams.setText("250");
		breakfast.findViewById(R.id.btnAdd).performClick();
		// A name typed without choosing a suggestion is refused with this toast.
		assertEquals("a dish without a chosen suggestion is not added", "请输入菜肴名称和数量", ShadowToast.getTextOfLatestToast());

		choose(name, "牛", "牛奶");
		grams.setText("250");
		breakfast.findViewById(R.id.btnAdd).performClick();
		final android.widget.GridView grid = (android.widget.GridView) breakfast.findViewById(R.id.gridview);
		assertEquals(1, grid.getAdapter().getCount());
		// The grid shows the amount followed by its gram unit.
		assertEquals("250克", Screens.text(grid.getAdapter().getView(0, null, grid), R.id.foodnum));
		grams.setText("100");
		breakfast.findViewById(R.id.btnAdd).performClick();
		assertEquals("the same dish again keeps its own grams", "[250克, 100克]", "[" + Screens.text(grid.getAdapter().getView(0, null, grid),
				R.id.foodnum) + ", " + Screens.text(grid.getAdapter().getView(1, null, grid), R.id.foodnum) + "]");

		// Complete and then multi-delete put the grid into delete mode, which makes each dish's
		// delete image visible.
		breakfast.findViewById(R.id.btnComplete).performClick();
		breakfast.findViewById(R.id.btnMutiDel).performClick();
		View dish = grid.getAdapter().getView(0, null, grid);
		assertEquals(View.VISIBLE, dish.findViewById(R.id.imgDelete).getVisibility());
		dish.findViewById(R.id.imgDelete).performClick();
		// Confirming the dialog removes one of the two dishes, leaving one.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, grid.getAdapter().getCount());
	}
}
