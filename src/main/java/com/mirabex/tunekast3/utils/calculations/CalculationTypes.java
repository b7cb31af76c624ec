/*
 * Chooses which screen axis UiCalculations.get scales a dimen by.
 */
package com.mirabex.tunekast3.utils.calculations;

public enum CalculationTypes {
    Height,
    Width
}
