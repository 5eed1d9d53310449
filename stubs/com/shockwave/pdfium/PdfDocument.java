package com.shockwave.pdfium;

import android.graphics.RectF;

import org.apache.pdfbox.pdmodel.PDDocument;

/**
 * Stand-in for pdfium-android's document handle (see PdfiumCore): it holds the document as PDFBox
 * read it.
 */
public class PdfDocument {
    final PDDocument document;

    PdfDocument(PDDocument document) {
        this.document = document;
    }

    /** The viewer hands this on to its callers and reads nothing of it. */
    public static class Meta {
    }

    /** The viewer hands these on to its callers and reads nothing of them. */
    public static class Bookmark {
    }

    /** A link on a page: its bounds in page points, and the page or address it leads to. */
    public static class Link {
        private final RectF bounds;
        private final Integer destPageIdx;
        private final String uri;

        Link(RectF bounds, Integer destPageIdx, String uri) {
            this.bounds = bounds;
            this.destPageIdx = destPageIdx;
            this.uri = uri;
        }

        public RectF getBounds() {
            return bounds;
        }

        public Integer getDestPageIdx() {
            return destPageIdx;
        }

        public String getUri() {
            return uri;
        }
    }
}
