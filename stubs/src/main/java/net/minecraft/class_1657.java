// Stand-in for Minecraft's PlayerEntity (Yarn entity/player/PlayerEntity): profile, inventory, abilities, hunger, messages,
// unlocked recipes, and its own NBT pair (the mod's PlayerEntityMixin injects at their TAIL).
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;

public abstract class class_1657 extends class_1309 {
    private final GameProfile gameProfile;
    private final class_1661 inventory = new class_1661(this);
    private final class_1656 abilities = new class_1656();
    private final class_1702 hungerManager = new class_1702();
    /** Ids of the recipes unlocked so far (the host may show them). */
    public final Set<class_2960> unlockedRecipes = new LinkedHashSet<>();

    protected class_1657(class_1937 world, GameProfile profile) {
        super(class_1299.field_6097, world); // the player type, "minecraft:player"
        this.gameProfile = profile;
        method_5826(profile.getId());
    }

    /** A flying player does not fall. */
    @Override
    protected boolean hasGravity() {
        return super.hasGravity() && !abilities.field_7479;
    }

    /** getGameProfile */
    public GameProfile method_7334() {
        return gameProfile;
    }

    /** getName: the profile's name */
    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(gameProfile.getName());
    }

    /** isCreative */
    public boolean method_7337() {
        return abilities.field_7477;
    }

    /** getInventory */
    public class_1661 method_31548() {
        return inventory;
    }

    /** getAbilities */
    public class_1656 method_31549() {
        return abilities;
    }

    /** getHungerManager */
    public class_1702 method_7344() {
        return hungerManager;
    }

    /** sendAbilitiesUpdate: the server player would send its abilities to its client; nothing to send from here. */
    public void method_7355() {
    }

    /** sendMessage: a chat line, or an action-bar line when overlay is true. */
    public void method_7353(class_2561 message, boolean overlay) {
        host.Game.print((overlay ? "[action bar → " : "[chat → ") + gameProfile.getName() + "] " + message.getString());
    }

    /** unlockRecipes: records the ids; returns how many were new. */
    public int method_7254(Collection<class_8786<?>> recipes) {
        int added = 0;
        for (class_8786<?> recipe : recipes) {
            if (unlockedRecipes.add(recipe.id())) {
                added++;
                host.Game.print("[toast → " + gameProfile.getName() + "] New recipe unlocked: " + recipe.id());
            }
        }
        return added;
    }

    /** getEquippedStack: the main hand is the inventory's selected slot. */
    @Override
    public class_1799 method_6118(class_1304 slot) {
        return slot == class_1304.field_6173 ? inventory.field_7547.get(inventory.field_7545) : super.method_6118(slot);
    }

    /** equipStack: the main hand is the inventory's selected slot. */
    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        if (slot == class_1304.field_6173) {
            method_37410(stack);
            inventory.field_7547.set(inventory.field_7545, stack);
        } else {
            super.method_5673(slot, stack);
        }
    }

    /** writeCustomDataToNbt: living data, then food, abilities, selected slot and the main inventory. */
    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("foodLevel", hungerManager.method_7586());
        // Minecraft nests these flags in an "abilities" compound; here they sit at the top level.
        nbt.method_10556("mayfly", abilities.field_7478);
        nbt.method_10556("flying", abilities.field_7479);
        nbt.method_10556("instabuild", abilities.field_7477);
        nbt.method_10569("SelectedItemSlot", inventory.field_7545);
        // Minecraft saves the inventory as a list of stacks, each with a Slot byte; this stub keys
        // a compound by slot index and saves no armor or off hand.
        class_2487 items = new class_2487();
        for (int i = 0; i < inventory.field_7547.size(); i++) {
            class_1799 stack = inventory.field_7547.get(i);
            if (!stack.method_7960()) {
                items.method_10566(String.valueOf(i), stack.method_57358(method_56673()));
            }
        }
        nbt.method_10566("Inventory", items);
    }

    /** readCustomDataFromNbt: the reverse of writeCustomDataToNbt. */
    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_10545("foodLevel")) {
            hungerManager.method_7580(nbt.method_10550("foodLevel"));
        }
        abilities.field_7478 = nbt.method_10577("mayfly");
        abilities.field_7479 = nbt.method_10577("flying");
        abilities.field_7477 = nbt.method_10577("instabuild");
        inventory.field_7545 = nbt.method_10550("SelectedItemSlot");
        class_2487 items = nbt.method_10562("Inventory");
        for (int i = 0; i < inventory.field_7547.size(); i++) {
            Optional<class_1799> stack = items.method_10545(String.valueOf(i))
                    ? class_1799.method_57360(method_56673(), items.method_10562(String.valueOf(i)))
                    : Optional.empty();
            inventory.field_7547.set(i, stack.orElse(class_1799.field_8037));
        }
    }
}
