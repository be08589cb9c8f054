/*
 * Annotation carrying a JSON include string and an integer type.
 */
package com.calratro.core.classtodb;

public @interface INAnnClass {

    String json_Include();

    int type();
}
