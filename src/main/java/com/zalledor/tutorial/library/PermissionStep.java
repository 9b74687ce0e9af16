/*
 * Declares a step type marked parcelable that adds no members itself.
 */
package com.zalledor.tutorial.library;

import android.os.Parcelable;

public class PermissionStep extends Step implements Parcelable {

}
