/*
 * Declares an empty final class with no fields or methods.
 */
package com.garsanix.companion;

public final class GarsanixApp_ComponentTreeDeps {
}
