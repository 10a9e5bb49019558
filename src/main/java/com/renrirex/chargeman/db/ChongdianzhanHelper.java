/*
 * Declares an empty public class with no fields or methods.
 */
package com.renrirex.chargeman.db;

public class ChongdianzhanHelper {
}
