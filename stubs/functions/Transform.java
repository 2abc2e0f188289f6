// Stand-in for CameraX's Function (arch.core.util.Function).
package functions;

public interface Transform {
    Object apply(Object input);
}
