/*
 * Declares one contract: implementers return a string key from getFilterKey.
 */
package com.galvotia.nplan.beans;

public interface IFilterModel {
    String getFilterKey();
}
