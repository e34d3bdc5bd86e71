/*
 * An empty class: it declares no fields, methods or constructors.
 */
package com.cyvovex.mobile.wellbeing;

public class RewardRequirementView {
}
