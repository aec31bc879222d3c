/*
 * Stores strings as files in a cache directory, one file per key, with each file named by the
 * key's hashCode. Optional expiry is kept as a text header in front of the content. Instances are
 * shared per absolute directory path plus process id. Each one wraps a CacheFolder that tracks
 * file count, total bytes and access times, so it can evict the least recently used files when a
 * limit would be passed. putString removes any old entry, writes the new file and then calls
 * addFile, while readString touches the entry, reads it and deletes it once its header says it has
 * expired.
 */
package utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class FileCache {
	// Entry header: 13-digit save time in millis, '-', lifetime in seconds, then a space before the content.
	private abstract static class CacheEntryFormat {
		/**
		 * This is the number of header fields splitHeader returns: the save time and the lifetime.
		 */
		private static final int FIELD_COUNT = 2;
		private static final char[] PAIR_SEPARATOR = {
				' '
		};

		private static String stripHeader(String str) {
			// Content without a valid header is returned unchanged; otherwise everything after the
			// first space is returned, so "0000000001000-60 hi" gives "hi".
			return str == null || !hasHeader(str.getBytes()) ? str : str.substring(str.indexOf(PAIR_SEPARATOR[0]) + 1, str.length());
		}

		/**
		 * Returns end - offset bytes starting at offset; if the source is shorter, the tail of the
		 * result stays zero-filled instead of throwing.
		 */
		private static byte[] copyRange(byte[] source, int offset, int end) {
			int numOfBytes = end - offset;
			if (numOfBytes < 0) {
				throw new IllegalArgumentException(offset + " > " + end);
			}
			byte[] sourceArray = new byte[numOfBytes];
			System.arraycopy(source, offset, sourceArray, 0, Math.min(source.length - offset, numOfBytes));
			return sourceArray;
		}

		private static String timestampPrefix(int seconds) {
			String timeInMillis = System.currentTimeMillis() + "";
			// Left-padding to 13 digits places the separator at index 13, which is where hasHeader
			// looks for it.
			while (timeInMillis.length() < 13) {
				timeInMillis = "0" + timeInMillis;
			}
			return timeInMillis + "-" + seconds + PAIR_SEPARATOR[0];
		}

		private static String[] splitHeader(byte[] str) {
			String[] strInfo = null;
			if (hasHeader(str)) {
				strInfo = new String[FIELD_COUNT];
				strInfo[0] = new String(copyRange(str, 0, 13));
				// The lifetime text runs from index 14 up to the first space, so for
				// "0000000001000-60 x" it is "60".
				strInfo[1] = new String(copyRange(str, 14, indexOfChar(str, PAIR_SEPARATOR[0])));
			}
			return strInfo;
		}

		private static boolean hasHeader(byte[] bytes) {
			// A header counts only if the data is longer than 15 bytes, byte 13 is the separator,
			// and the first space comes after index 14, which leaves room for at least one
			// lifetime digit.
			return bytes != null && bytes.length > (13 + FIELD_COUNT) && bytes[13] == 45 && indexOfChar(bytes, PAIR_SEPARATOR[0]) > 14;
		}

		private static int indexOfChar(byte[] bytes, char ch) {
			for (int i = 0; i < bytes.length; i++) {
				if (bytes[i] == ch) return i;
			}
			return -1;
		}

		private static boolean isExpired(String str) {
			return isExpiredBytes(str.getBytes());
		}

		private static boolean isExpiredBytes(byte[] bytes) {
			String[] headerInfo = splitHeader(bytes);
			// Content without a header never expires.
			if (headerInfo == null || headerInfo.length != FIELD_COUNT) {
				return false;
			}
			long savedAt;
			long lifeSeconds;
			String ts;
			// The leading zeros that timestampPrefix added are stripped before the number is
			// parsed.
			for (ts = headerInfo[0]; ts.startsWith("0"); ts = ts.substring(1, ts.length())) {
			}
			savedAt = Long.valueOf(ts).longValue();
			lifeSeconds = Long.valueOf(headerInfo[1]).longValue();
			// An entry saved at 1000 ms with a 60-second lifetime counts as expired once the clock
			// passes 61000 ms.
			return System.currentTimeMillis() > savedAt + (1000 * lifeSeconds);
		}

		private static String wrap(int lifeTimeInSeconds, String contentToCache) {
			return timestampPrefix(lifeTimeInSeconds) + contentToCache;
		}
	}

	/**
	 * Holds the bookkeeping for one directory. fileTimes maps each tracked file to its last access
	 * time, and totalSize and fileCount are the running totals that addFile keeps within maxSize
	 * and maxCount.
	 */
	public class CacheFolder {
		protected File dir;
		private final Map<File, Long> fileTimes;
		private final long maxSize;
		private final int maxCount;
		private final AtomicLong totalSize;
		private final AtomicInteger fileCount;

		private void scanExisting() {
			// The directory is scanned on a background thread, so the totals and access times
			// start empty and are filled in when the scan finishes.
			new Thread(new Runnable() {
				public void run() {
					File[] existing = CacheFolder.this.dir.listFiles();
					if (existing != null) {
						int totalSize = 0;
						int count = 0;
						for (File file : existing) {
							totalSize += CacheFolder.this.sizeOf(file);
							count++;
							// Access times are seeded from file modification times, which touch
							// and addFile keep current, so the order set by earlier use carries
							// over to a new CacheFolder.
							CacheFolder.this.fileTimes.put(file, Long.valueOf(file.lastModified()));
						}
						CacheFolder.this.totalSize.set(totalSize);
						CacheFolder.this.fileCount.set(count);
					}
				}
			}).start();
		}

		private long sizeOf(File file) {
			return file.length();
		}

		private File touch(String key) {
			// Updates both the file's modification time and the in-memory time, which marks the
			// entry as the most recently used.
			File file = fileFor(key);
			Long now = Long.valueOf(System.currentTimeMillis());
			file.setLastModified(now.longValue());
			this.fileTimes.put(file, now);
			return file;
		}

		private File fileFor(String key) {
			// Keys with equal hashCode values map to the same file name.
			return new File(this.dir, "" + key.hashCode());
		}

		/**
		 * Evicts oldest files first until the count fits, then until the new file's size fits,
		 * before recording it; a file larger than the limit is recorded once nothing else is left.
		 */
		private void addFile(File file) {
			int curCount;
			long size;
			while (true) {
				curCount = this.fileCount.get();
				// With maxCount 3 and 3 files already tracked, one oldest file is evicted before
				// the new file is counted.
				if (curCount + 1 <= this.maxCount) {
					break;
				}
				this.totalSize.addAndGet(-1 * evictOldest());
				this.fileCount.addAndGet(-1);
			}
			long curSize;
			this.fileCount.addAndGet(1);
			size = sizeOf(file);
			while (true) {
				curSize = this.totalSize.get();
				// With maxSize 100, a total of 80 and a new 30-byte file, the oldest files are
				// evicted until total plus 30 is at most 100.
				if (curSize + size > this.maxSize && !this.fileTimes.isEmpty()) {
					this.totalSize.addAndGet(-1 * evictOldest());
					this.fileCount.addAndGet(-1);
				} else {
					curSize = this.totalSize.addAndGet(size);
					Long now = Long.valueOf(System.currentTimeMillis());
					file.setLastModified(now.longValue());
					this.fileTimes.put(file, now);
					return;
				}
			}
		}

		private boolean deleteKey(String key) {
			File file = fileFor(key);
			long size = sizeOf(file);
			boolean deleted = file.delete();
			// The totals change only when the file was both deleted and tracked, so removing a key
			// that was never stored leaves them untouched.
			if (deleted && this.fileTimes.remove(file) != null) {
				this.totalSize.addAndGet(-size);
				this.fileCount.addAndGet(-1);
			}
			return deleted;
		}

		/**
		 * Finds the entry with the smallest access time by a linear scan, deletes that file and
		 * returns its size for the caller to subtract. It returns 0 when nothing is tracked.
		 */
		private long evictOldest() {
			File oldestFile;
			if (this.fileTimes.isEmpty()) {
				return 0;
			}
			Set<Entry<File, Long>> entries = this.fileTimes.entrySet();
			// Iterating the entry set of a synchronized map must be done while holding the map's
			// own lock.
			synchronized (this.fileTimes) {

				Iterator<Entry<File, Long>> itr = entries.iterator();
				oldestFile = null;
				Long oldestTime = null;
				while (itr.hasNext()) {
					if (oldestFile == null) {
						Entry<File, Long> next = itr.next();
						oldestFile = next.getKey();
						oldestTime = next.getValue();
					} else {
						Entry<File, Long> entry = itr.next();
						Long time = entry.getValue();
						if (time < oldestTime) {
							oldestTime = time;
							oldestFile = entry.getKey();
						}
					}
				}
			}//closes synchronized
			long size = sizeOf(oldestFile);
			if (oldestFile.delete()) {
				this.fileTimes.remove(oldestFile);
			}
			return size;

		}

		private CacheFolder(File dir, long maxSize, int maxCount) {

			// The map is wrapped as synchronized because the scan thread writes to it as well as
			// the calling threads.
			this.fileTimes = Collections.synchronizedMap(new HashMap());
			this.dir = dir;
			this.maxSize = maxSize;
			this.maxCount = maxCount;
			this.totalSize = new AtomicLong();
			this.fileCount = new AtomicInteger();
			scanExisting();

		}
	}

	/**
	 * Entries are keyed by absolute path plus "_" and the process id, so calls for the same
	 * directory in one process share one FileCache and its counters.
	 */
	private static Map instances = new HashMap();
	private CacheFolder folder;

	private FileCache(File dir, long max_size, int max_file_count) {
		if (dir.exists() || dir.mkdirs()) {
			this.folder = new CacheFolder(dir, max_size, max_file_count);
			return;
		}
		throw new RuntimeException("can't make dirs in " + dir.getAbsolutePath());
	}

	public static FileCache forContext(Context ctx) {
		return forNamed(ctx, "ACache");
	}

	public static FileCache forNamed(Context ctx, String name) {
		// The default limits are 50,000,000 bytes and Integer.MAX_VALUE files.
		return forDir(new File(ctx.getCacheDir(), name), 50000000, Integer.MAX_VALUE);
	}

	public static FileCache forDir(File cacheDir, long max_size, int max_file_count) {
		FileCache m = (FileCache) instances.get(cacheDir.getAbsoluteFile() + pidSuffix());
		if (m == null) {
			m = new FileCache(cacheDir, max_size, max_file_count);
			instances.put(cacheDir.getAbsolutePath() + pidSuffix(), m);
		}
		return m;
	}

	private static String pidSuffix() {
		return "_" + android.os.Process.myPid();
	}

	public String readString(String key) {
		File file = this.folder.fileFor(key);
		// A missing file gives null, and only existing entries get their access time updated.
		if (!file.exists()) {
			return null;
		}
		this.folder.touch(key);
		BufferedReader in = null;
		try {
			in = new BufferedReader(new FileReader(file));
			String line;
			String buffer = "";
			// readLine drops line breaks, so a multi-line value comes back joined without them.
			while ((line = in.readLine()) != null) {
				buffer = buffer + line;
			}
			// An expired entry is deleted from disk and from the bookkeeping, and is reported as
			// missing.
			if (CacheEntryFormat.isExpired(buffer)) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				remove(key);
				return null;
			}
			String stripHeader = CacheEntryFormat.stripHeader(buffer);
			try {
				in.close();
				return stripHeader;
			} catch (IOException e) {
				e.printStackTrace();
				return stripHeader;
			}

		} catch (IOException e2) {
			e2.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e22) {
					e22.printStackTrace();
				}
			}
		}

		// This line is reached only when reading fails with an IOException.
		return null;
	}

	public void putString(String key, String value) {
		File file = this.folder.fileFor(key);
		// An entry already stored under the key is dropped first, so its file is not counted twice.
		remove(key);
		BufferedWriter out = null;
		try {
			out = new BufferedWriter(new FileWriter(file), 1024);
			out.write(value);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
			// Because this runs in finally, the file is recorded even when writing failed.
			this.folder.addFile(file);
		}
	}

	public void putWithExpiry(String key, String value, int lifeTime) {
		// The lifetime is in seconds; the header is stored in the file and stripped again by
		// readString.
		putString(key, CacheEntryFormat.wrap(lifeTime, value));
	}

	public boolean remove(String key) {
		// Returns whether a file was actually deleted from disk.
		return this.folder.deleteKey(key);
	}
}
