/*
 * Holds one static flag that screens set and read; it starts false in each process.
 */
package com.GalnoVik.service;

/**
 * Flags shared between screens and services.
 */
public class StaaticVariable {
    public static boolean firstActivitybuttonClicked = false;
}
