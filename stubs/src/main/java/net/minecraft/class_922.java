// Stand-in for Minecraft's LivingEntityRenderer (Yarn client/render/entity/LivingEntityRenderer): a model, a texture and feature layers for a living entity.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_922<T extends class_1309, M extends class_583<T>> implements class_3883<T, M> {
    private final M model;
    private final float shadowRadius;
    private final List<class_3887<T, M>> features = new ArrayList<>();

    public class_922(class_5617.class_5618 ctx, M model, float shadowRadius) {
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    // addFeature
    public final boolean method_4046(class_3887<T, M> feature) {
        return features.add(feature);
    }

    // getModel
    @Override
    public M method_4038() {
        return model;
    }

    // render: records the entity drawn with its texture, model parts, features and name tag
    public void method_4054(T entity, float yaw, float tickDelta, class_4587 matrices,
                            class_4597 vertexConsumers, int light) {
        StringBuilder line = new StringBuilder();
        line.append(entity.method_5477().getString())
            .append(" texture ").append(method_3931(entity))
            .append(" model ").append(model.describe());
        List<String> drawn = new ArrayList<>();
        for (class_3887<T, M> feature : features) {
            drawn.add(feature.render(entity));
        }
        line.append(" features ").append(drawn);
        line.append(" label ").append(method_4055(entity) ? entity.method_5477().getString() : "none");
        vertexConsumers.lines.add(line.toString());
    }

    // hasLabel: a name tag shows for a named entity
    protected boolean method_4055(T entity) {
        // Only the custom name decides here; Minecraft also checks distance, visibility, team
        // rules and the camera entity.
        return entity.method_16914();
    }

    /** For the host: renders any entity this renderer was made for (the registry pairs type and renderer). */
    @SuppressWarnings("unchecked")
    public void renderEntity(class_1297 entity, class_4597 vertexConsumers) {
        method_4054((T) entity, entity.method_36454(), 0.0F, new class_4587(), vertexConsumers, 0xF000F0);
    }
}
