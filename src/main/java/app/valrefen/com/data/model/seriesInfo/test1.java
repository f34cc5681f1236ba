/*
 * Declares an empty class with no fields or methods in this package.
 */
package app.valrefen.com.data.model.seriesInfo;

public class test1 {}
