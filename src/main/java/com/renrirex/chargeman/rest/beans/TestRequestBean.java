/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.renrirex.chargeman.rest.beans;

public class TestRequestBean {
}
