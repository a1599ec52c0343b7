/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.melredor.sdk;

public class MLInitResult {
}
