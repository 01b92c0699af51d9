/*
 * Stand-in for the APK Expansion Zip Library's APEZProvider, which no package registry serves.
 * Written from its one caller here (ZipFileContentProvider names the authority): it serves,
 * read-only, the entry <path> of the app's main expansion archive for content://<authority>/<path>.
 */
package com.android.vending.expansion.zipfile;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public abstract class APEZProvider extends ContentProvider {

	public abstract String getAuthority();

	@Override
	public boolean onCreate() {
		return true;
	}

	/**
	 * The main expansion archive: Android/obb/<package>/main.<versionCode>.<package>.obb on
	 * external storage.
	 */
	private File getMainArchive() throws FileNotFoundException {
		String pkg = getContext().getPackageName();
		try {
			int versionCode = getContext().getPackageManager().getPackageInfo(pkg, 0).versionCode;
			return new File(Environment.getExternalStorageDirectory(), "Android" + File.separator + "obb"
					+ File.separator + pkg + File.separator + "main." + versionCode + "." + pkg + ".obb");
		} catch (Exception e) {
			throw new FileNotFoundException(e.toString());
		}
	}

	/**
	 * Copies the entry to a file in the cache folder and hands out a read-only descriptor of it;
	 * the copy's name is removed at once, so it goes when the reader closes it.
	 */
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		if (!getAuthority().equals(uri.getAuthority()) || uri.getPath() == null) {
			throw new FileNotFoundException(uri.toString());
		}
		String path = uri.getPath().substring(1);
		// Only the main archive is searched here, unlike the library's provider, which also looks
		// in the patch expansion archive.
		File archive = getMainArchive();
		try (ZipFile zip = new ZipFile(archive)) {
			ZipEntry entry = zip.getEntry(path);
			if (entry == null || entry.isDirectory()) {
				throw new FileNotFoundException(path + " is not in " + archive);
			}
			File copy = File.createTempFile("apez", null, getContext().getCacheDir());
			try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(copy)) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			}
			ParcelFileDescriptor pfd = ParcelFileDescriptor.open(copy, ParcelFileDescriptor.MODE_READ_ONLY);
			copy.delete();
			return pfd;
		} catch (FileNotFoundException e) {
			throw e;
		} catch (IOException e) {
			throw new FileNotFoundException(archive + ": " + e);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// This stub always returns null, unlike the library's provider, which answers a query with
		// a cursor describing the matching archive entries.
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException("read-only");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("read-only");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("read-only");
	}
}
