/*
 * Declares GarsanixDatabase as a class with no members or constructor parameters.
 */
package com.garsanix.companion.data.local

class GarsanixDatabase
