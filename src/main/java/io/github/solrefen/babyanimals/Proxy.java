/*
 * An empty hook; calling init does nothing.
 */
package io.github.solrefen.babyanimals;

public class Proxy {
    public void init() {}
}
