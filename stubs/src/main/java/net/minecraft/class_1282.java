// Stand-in for Minecraft's DamageSource (Yarn entity/damage/DamageSource): the kind of damage and who caused it.
package net.minecraft;

public class class_1282 {
    private final String name;
    private final class_1297 attacker;
    private final boolean bypassesInvulnerability;

    class_1282(String name, class_1297 attacker, boolean bypassesInvulnerability) {
        this.name = name;
        this.attacker = attacker;
        this.bypassesInvulnerability = bypassesInvulnerability;
    }

    public class_1297 getAttacker() { return attacker; }

    /** True for the kill command's damage, which hurts even invulnerable entities. */
    public boolean bypassesInvulnerability() { return bypassesInvulnerability; }

    @Override
    public String toString() {
        return "DamageSource (" + name + (attacker != null ? ", " + attacker.method_5864() : "") + ")";
    }
}
