// Stand-in for the B4A runtime's File: the assets, the cache folder, and text writers.
package anywheresoftware.b4a.objects.streams;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class File {
	private static final String ASSETS = "AssetsDir";

	public String getDirAssets() {
		return ASSETS;
	}

	public String getDirInternalCache() {
		return BA.applicationContext.getCacheDir().toString();
	}

	public static InputStream open(String dir, String name) throws IOException {
		if (dir.equals(ASSETS))
			return BA.applicationContext.getAssets().open(name);
		return new java.io.FileInputStream(new java.io.File(dir, name));
	}

	public String ReadString(String dir, String name) throws IOException {
		InputStream in = open(dir, name);
		try {
			return new String(in.readAllBytes(), "UTF8");
		} finally {
			in.close();
		}
	}

	public OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws IOException {
		OutputStreamWrapper out = new OutputStreamWrapper();
		out.setObject(new FileOutputStream(new java.io.File(dir, name), append));
		return out;
	}

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
	}

	public static class TextWriterWrapper extends AbsObjectWrapper<Writer> {
		public void Initialize(OutputStream out) throws IOException {
			setObject(new OutputStreamWriter(out, "UTF8"));
		}

		public void WriteLine(String line) throws IOException {
			getObject().write(line + "\n");
		}

		public void Flush() throws IOException {
			getObject().flush();
		}

		public void Close() throws IOException {
			if (getObject() != null)
				getObject().close();
		}
	}
}
