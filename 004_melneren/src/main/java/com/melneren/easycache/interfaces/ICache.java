/*
 * Declares an interface with no methods or constants.
 */
package com.melneren.easycache.interfaces;

public interface ICache {


}
