// Stand-in for Minecraft's PlayerEntity (class_1657): a named player with an offline-mode UUID.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class class_1657 extends class_1309 {
    private final String name;

    public class_1657(class_1937 world, String name) {
        super(world);
        this.name = name;
    }

    /** getName */
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    /** getUuidAsString: an offline server derives the UUID from the name. */
    public String method_5845() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
    }
}
