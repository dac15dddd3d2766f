/*
 * Supplies Guava graph traversal with the successors of a File node by casting the node and
 * delegating to Files.a.
 */
package unnamed;

import com.google.common.graph.SuccessorsFunction;
import com.google.common.io.Files;

import java.io.File;

public final class FileSuccessorsFunction implements SuccessorsFunction {
    @Override // com.google.common.graph.SuccessorsFunction
    public final Iterable successors(Object obj) {
        return Files.a((File) obj);
    }
}
