// Stand-in for Tencent TBS's TbsReaderView (document viewer, not served): shows a .docx's
// paragraphs and pictures (read with Apache POI) or a .txt file's text in a scrolling column.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFPicture;
import org.apache.poi.xwpf.usermodel.XWPFRun;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class TbsReaderView extends FrameLayout {
    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    private final LinearLayout column;

    /**
     * The callback is ignored in this stub, unlike TBS's reader, which reports its actions through
     * it.
     */
    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        ScrollView scroll = new ScrollView(context);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(column);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Whether files of this format (extension) can be shown. */
    public boolean preOpen(String format, boolean isTemp) {
        // Only docx and txt are accepted here, and isTemp is ignored, while TBS's reader also
        // opens formats such as doc, pdf, xls and ppt once its plugin loads.
        return "docx".equalsIgnoreCase(format) || "txt".equalsIgnoreCase(format);
    }

    /** args: "filePath" (the file), "tempPath" (unused here). */
    public void openFile(Bundle args) {
        column.removeAllViews();
        String path = args.getString("filePath");
        if (path == null) return;
        try {
            if (path.toLowerCase().endsWith(".txt")) {
                addText(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
                return;
            }
            try (InputStream in = new FileInputStream(path); XWPFDocument doc = new XWPFDocument(in)) {
                for (XWPFParagraph p : doc.getParagraphs()) {
                    String text = p.getText();
                    if (!text.isEmpty()) addText(text);
                    for (XWPFRun run : p.getRuns()) {
                        for (XWPFPicture pic : run.getEmbeddedPictures()) {
                            byte[] data = pic.getPictureData().getData();
                            ImageView image = new ImageView(getContext());
                            image.setAdjustViewBounds(true);
                            image.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
                            column.addView(image);
                        }
                    }
                }
            }
        } catch (Exception e) {
            addText(e.toString());
        }
    }

    public void onStop() {
        column.removeAllViews();
    }

    private void addText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        column.addView(view);
    }
}
