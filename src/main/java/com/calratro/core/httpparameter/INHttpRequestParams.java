/*
 * Declares a class with no fields or methods.
 */
package com.calratro.core.httpparameter;

public class INHttpRequestParams {
}
