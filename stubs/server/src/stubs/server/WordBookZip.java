/*
 * Stand-in part of the app's server: builds a word book's OSS object (bucket za-crypt) from plain data at server
 * start, a zip holding word.db, an SQLite file with one table `word(id, word, data)` where data is the Base64 of the
 * word's JSON (the item of data/api/v1/engword.json). The SQLite file is written directly in the documented file
 * format (one schema page and one table leaf page of 64 KiB), so no binary is shipped and no driver is needed.
 */
package stubs.server;

import com.google.gson.JsonElement;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class WordBookZip {
    private static final int PAGE = 65536;

    private WordBookZip() {}

    /** The zip (entry word.db) of these word items. */
    static byte[] zip(List<JsonElement> words) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            z.putNextEntry(new ZipEntry("word.db"));
            z.write(wordDb(words));
            z.closeEntry();
        }
        return out.toByteArray();
    }

    static byte[] wordDb(List<JsonElement> words) {
        ByteBuffer db = ByteBuffer.allocate(2 * PAGE);
        db.put("SQLite format 3\0".getBytes(StandardCharsets.US_ASCII));
        db.putShort((short) 1);                                  // page size 65536
        db.put((byte) 1).put((byte) 1).put((byte) 0).put((byte) 64).put((byte) 32).put((byte) 32);
        db.putInt(1).putInt(2).putInt(0).putInt(0).putInt(1).putInt(4); // change counter, pages, freelist, cookie, format 4
        db.putInt(0).putInt(0).putInt(1);                        // cache size, no auto-vacuum, UTF-8
        db.position(92);
        db.putInt(1).putInt(3045000);
        List<byte[]> schema = new ArrayList<>();
        schema.add(cell(1, record("table", "word", "word", 2L, "CREATE TABLE word(id INTEGER, word TEXT, data TEXT)")));
        leaf(db, 0, 100, schema);
        List<byte[]> rows = new ArrayList<>();
        for (JsonElement w : words) {
            String json = w.toString();
            long id = w.getAsJsonObject().get("id").getAsLong();
            rows.add(cell(rows.size() + 1, record(id, w.getAsJsonObject().get("word").getAsString(),
                    Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)))));
        }
        leaf(db, PAGE, 0, rows);
        return db.array();
    }

    /** A table b-tree leaf page at file offset page (its header at page + headerAt), cells packed at its end. */
    private static void leaf(ByteBuffer db, int page, int headerAt, List<byte[]> cells) {
        int end = PAGE;
        int ptr = page + headerAt + 8;
        for (byte[] c : cells) {
            end -= c.length;
            db.position(page + end);
            db.put(c);
            db.putShort(ptr, (short) end);
            ptr += 2;
        }
        db.put(page + headerAt, (byte) 13);
        db.putShort(page + headerAt + 3, (short) cells.size());
        db.putShort(page + headerAt + 5, (short) (end == PAGE ? 0 : end));
    }

    private static byte[] cell(long rowid, byte[] payload) {
        ByteArrayOutputStream c = new ByteArrayOutputStream();
        varint(c, payload.length);
        varint(c, rowid);
        c.writeBytes(payload);
        return c.toByteArray();
    }

    /** A record of texts and integers (each integer as an 8-byte serial type 6). */
    private static byte[] record(Object... values) {
        ByteArrayOutputStream types = new ByteArrayOutputStream(), body = new ByteArrayOutputStream();
        for (Object v : values) {
            if (v instanceof Long) {
                varint(types, 6);
                body.writeBytes(ByteBuffer.allocate(8).putLong((Long) v).array());
            } else {
                byte[] t = ((String) v).getBytes(StandardCharsets.UTF_8);
                varint(types, 13 + 2L * t.length);
                body.writeBytes(t);
            }
        }
        ByteArrayOutputStream r = new ByteArrayOutputStream();
        varint(r, types.size() + 1);                            // the header size counts itself (one byte here)
        r.writeBytes(types.toByteArray());
        r.writeBytes(body.toByteArray());
        return r.toByteArray();
    }

    private static void varint(ByteArrayOutputStream out, long v) {
        int n = 1;
        while (n < 8 && (v >>> (7 * n)) != 0) n++;
        for (int i = n - 1; i > 0; i--) out.write((int) (((v >>> (7 * i)) & 0x7f) | 0x80));
        out.write((int) (v & 0x7f));
    }
}
