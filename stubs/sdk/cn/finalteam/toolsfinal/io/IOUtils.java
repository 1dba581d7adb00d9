// Stand-in for the ToolsFinal IOUtils: copies a stream into another.
package cn.finalteam.toolsfinal.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtils {
    public static long copy(InputStream in, OutputStream out) throws IOException {
        return in.transferTo(out);
    }
}
