// Stand-in for an obfuscated class of the maker's file utility library (com.yy.a): walks a text
// file line by line and lets the subclass decide after each line whether to go on.
package com.yy.a;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public abstract class c_2 {
    public enum a_2 {
        NOTHING,
        CONTINUE,
        BREAK,
        RETURN
    }

    private File mFile;

    public void setFile(File file) {
        mFile = file;
    }

    public abstract a_2 OnTraverseFileByLineStart();

    public abstract a_2 onHandleLine(String line);

    public abstract a_2 onError();

    public abstract void onTraverseFileByLineFinish();

    /** RETURN from any callback stops at once; BREAK stops reading and still finishes. */
    public void traverseFileByLine() {
        if (mFile == null || OnTraverseFileByLineStart() == a_2.RETURN) {
            return;
        }
        try {
            BufferedReader reader = new BufferedReader(new FileReader(mFile));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    a_2 code = onHandleLine(line);
                    if (code == a_2.RETURN) {
                        return;
                    }
                    if (code == a_2.BREAK) {
                        break;
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            if (onError() == a_2.RETURN) {
                return;
            }
        }
        onTraverseFileByLineFinish();
    }
}
