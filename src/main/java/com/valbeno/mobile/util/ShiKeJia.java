package com.valbeno.mobile.util;

/**
 * Handle to the meal-planning (食客佳) service that the application creates at start.
 */
public class ShiKeJia {
}
