/*
 * Declares MessageDao as a singleton object with no members or functions.
 */
package com.garsanix.companion.data.local

object MessageDao
