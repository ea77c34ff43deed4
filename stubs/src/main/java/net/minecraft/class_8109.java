// Stand-in for Minecraft's DamageSources (Yarn entity/damage/DamageSources): makes the damage sources of a world.
package net.minecraft;

public class class_8109 {
    public class_8109(class_1937 world) {
    }

    public class_1282 method_48812(class_1309 attacker) { // mobAttack
        return new class_1282("mob", attacker, false);
    }

    public class_1282 method_48831() { // magic
        return new class_1282("magic", null, false);
    }
}
