/*
 * Declares an empty public class with no fields or methods.
 */
package com.galvotia.nplan.beans;

public class GetUserSportByTypeAndUserName {
}
