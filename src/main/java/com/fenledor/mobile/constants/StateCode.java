/*
 * Declares an empty class with no fields or methods.
 */
package com.fenledor.mobile.constants;

public class StateCode {
}
