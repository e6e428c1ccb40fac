package com.drarerix.emoticon.love.screen;

import java.util.Collections;
import java.util.List;

/** The document a text layer shows at its progress: the last one that starts at or before it. */
public final class DocumentKeyframe extends Animation2<DocumentData, DocumentData> {
    private final List<DocumentData> documents;
    private final Composition composition;

    DocumentKeyframe(List<DocumentData> documents, Composition composition) {
        super(Collections.<Keyframe<DocumentData>>emptyList());
        this.documents = documents;
        this.composition = composition;
    }

    @Override
    public DocumentData getValue() {
        float frame = composition.startFrame + progress * composition.getDurationFrames();
        DocumentData shown = documents.get(0);
        for (DocumentData document : documents) {
            if (document.frame <= frame) {
                shown = document;
            }
        }
        return shown;
    }

    @Override
    DocumentData getValue(Keyframe<DocumentData> keyframe, float keyframeProgress) {
        return getValue();
    }
}
