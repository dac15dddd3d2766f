/*
 * Provides Guava's SuccessorsFunction for Path nodes by delegating to MoreFiles.a; a non-Path node
 * fails the cast.
 */
package unnamed;

import com.google.common.graph.SuccessorsFunction;
import com.google.common.io.MoreFiles;

import java.nio.file.Path;

public final class PathSuccessorsFunction implements SuccessorsFunction {
    @Override // com.google.common.graph.SuccessorsFunction
    public final Iterable successors(Object obj) {
        return MoreFiles.a((Path) obj);
    }
}
