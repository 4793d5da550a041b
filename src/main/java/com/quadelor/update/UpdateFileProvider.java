/*
 * A FileProvider subclass that adds no behaviour of its own.
 */
package com.quadelor.update;

import android.support.v4.content.FileProvider;

public class UpdateFileProvider extends FileProvider {
}
