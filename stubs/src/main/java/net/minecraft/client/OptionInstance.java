// Compile-only stand-in (Mojang names, Forge side) for the Forge-version classes in com.fenlenex.client; nothing runs it.
package net.minecraft.client;

public class OptionInstance<T> {
    private T value;

    /** get, set */
    public T m_231551_() { return value; }
    public void m_231514_(T value) { this.value = value; }
}
