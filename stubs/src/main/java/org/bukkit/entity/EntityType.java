// Part of the server stand-in in stubs/, not the real Bukkit API: the entity types that are used.
package org.bukkit.entity;

public enum EntityType { PLAYER, ZOMBIE, SKELETON, IRON_GOLEM, ARMOR_STAND, ARROW, BLOCK_DISPLAY, DROPPED_ITEM }
