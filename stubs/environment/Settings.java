// Stand-in for a library's runtime settings object handed to its registry.
package environment;

public final class Settings {
}
