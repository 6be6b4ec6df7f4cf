/*
 * Converts a domain Drink into a DrinkEntity for storage, copying its fields through the
 * constructor.
 */
package com.cyvodex.ad;

import com.cyvodex.domain.model.Drink;

import org.jetbrains.annotations.NotNull;

import javax.inject.Inject;

public final class DrinkMapper {
    @Inject
    public DrinkMapper() {}

    @NotNull
    public final DrinkEntity mapDrink(@NotNull Drink drink) {
        var drinkEntity = new DrinkEntity(
                drink.getIcon(),
                drink.getType(),
                drink.getSizeML(),
                drink.getSizeOZ(),
                drink.isCustom(),
                drink.getLastDrinkingDate()
        );
        // The local id is not a constructor argument, so it is copied separately; leaving this out
        // would drop it from the entity.
        drinkEntity.setLocalId(drink.getLocalId());
        return drinkEntity;
    }
}
