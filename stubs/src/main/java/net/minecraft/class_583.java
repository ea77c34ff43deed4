// Stand-in for Minecraft's EntityModel (Yarn client/render/entity/model/EntityModel): the base of entity models.
package net.minecraft;

public abstract class class_583<T extends class_1297> {

    /** What the model shows, for the render record. */
    abstract String describe();
}
