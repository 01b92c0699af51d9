/*
 * Serves expansion zip file contents under the authority string returned below.
 */
package com.telrerel.on_the_move;

import com.android.vending.expansion.zipfile.APEZProvider;

public class ZipFileContentProvider extends APEZProvider {
	@Override
	public String getAuthority() {
		return "com.telrerel.on_the_move.provider.ZipFileContentProvider";
	}
}
