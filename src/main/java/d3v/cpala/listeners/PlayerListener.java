package d3v.cpala.listeners;

import d3v.cpala.Dedsafio3VanillaClubPala;
import d3v.cpala.utils.AnimationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityResurrectEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.util.EulerAngle;

public class PlayerListener implements Listener {
    /**
     * Static so the static startConstantCampfireParticles can use it. A PlayerListener must be
     * constructed before that method is called.
     */
    private static Dedsafio3VanillaClubPala plugin;

    public PlayerListener(Dedsafio3VanillaClubPala plugin) {
        this.plugin = plugin;
    }

    /**
     * HIGHEST runs late, so the death message read here already includes changes made by
     * lower-priority listeners.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();
        String deathMessage = event.getDeathMessage();
        Location deathLocation = player.getLocation();
        World deathWorld = player.getWorld();

        boolean actionBarEnabled = plugin.getConfig().getBoolean("on-death.actionbar.enable", true);
        String actionBarColor = plugin.getConfig().getString("on-death.actionbar.color", ChatColor.DARK_RED.toString());
        String actionBarShowTo = plugin.getConfig().getString("on-death.actionbar.show-to", "all");
        boolean animationEnabled = plugin.getConfig().getBoolean("on-death.animation.enable", true);
        String animationShowTo = plugin.getConfig().getString("on-death.animation.show-to", "all");
        boolean spectatorModeEnabled = plugin.getConfig().getBoolean("on-death.spectator-mode", true);
        boolean banEnabled = plugin.getConfig().getBoolean("on-death.ban.enable", true);
        int banAfterSeconds = plugin.getConfig().getInt("on-death.ban.after-seconds", 30);
        String banMessage = plugin.getConfig().getString("on-death.ban.message", "Has sido baneado tras tu muerte.");
        boolean immediateRespawn = plugin.getConfig().getBoolean("on-death.immediate-respawn", true);

        // A null death message skips everything below, including the spectator switch, the ban and
        // the gamerule update.
        if (deathMessage != null) {
            // Aplicar el efecto actionbar si está habilitado
            if (actionBarEnabled) {
                String actionBarMessage = ChatColor.translateAlternateColorCodes('&', actionBarColor) + deathMessage;
                if (actionBarShowTo.equalsIgnoreCase("all")) {
                    for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
                        sendActionBar(onlinePlayer, actionBarMessage);
                    }
                } else if (actionBarShowTo.equalsIgnoreCase("victim")) {
                    sendActionBar(player, actionBarMessage);
                }
            }

            // Controlar el inventario al morir
            if (spectatorModeEnabled) {
                event.setKeepInventory(false);
                event.setKeepLevel(false);

                // Teletransportar al jugador a la ubicación de muerte y ponerlo en modo espectador
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        if (!player.getWorld().equals(deathWorld)) {
                            player.teleport(new Location(deathWorld, deathLocation.getX(), deathLocation.getY(), deathLocation.getZ(), deathLocation.getYaw(), deathLocation.getPitch()));
                        } else {
                            player.teleport(deathLocation);
                        }
                        player.setGameMode(GameMode.SPECTATOR);
                    }
                }.runTaskLater(plugin, 5L); // Retraso de 5 ticks (1/4 de segundo)
            }

            // Reproducir animación
            if (animationEnabled) {
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        AnimationManager animationManager = new AnimationManager(plugin);
                        if (animationShowTo.equalsIgnoreCase("all")) {
                            animationManager.playAnimation("*", "death", "title");
                        } else if (animationShowTo.equalsIgnoreCase("victim")) {
                            animationManager.playAnimation(player.getName(), "death", "title");
                        }
                    }
                }.runTaskLater(plugin, 5L); // Retraso de 5 ticks (1/4 de segundo)
            }

            // Banear al jugador después de un retraso si está habilitado
            if (banEnabled) {
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        // The ban is added even if the player has left before the delay ends; only
                        // a player still online is kicked.
                        String formattedBanMessage = ChatColor.translateAlternateColorCodes('&', banMessage);
                        // Bans by name. A null expiry makes the ban permanent, and the source
                        // is left null.
                        Bukkit.getBanList(BanList.Type.NAME).addBan(player.getName(), formattedBanMessage, null, null);
                        if (player.isOnline()) {
                            player.kickPlayer(formattedBanMessage);
                        }
                    }
                }.runTaskLater(plugin, banAfterSeconds * 20L); // Convertir segundos a ticks
            }

            // Configurar el GameRule para el reaparecimiento inmediato
            deathWorld.setGameRuleValue("doImmediateRespawn", immediateRespawn ? "true" : "false");
        }
    }

    private void sendActionBar(Player player, String message) {
        TextComponent actionBarMessage = new TextComponent(message);
        player.spigot().sendMessage(ChatMessageType.ACTION_BAR, actionBarMessage);
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onTotemUse(EntityResurrectEvent event) {
        if (event.getEntity() instanceof Player) {
            Player player = (Player) event.getEntity();

            // Verificar si el evento de resurrección fue cancelado por otro plugin
            if (event.isCancelled()) {
                return;
            }

            // Verificar si el mensaje está habilitado en la configuración
            if (plugin.getConfig().getBoolean("use-totem-message.enable", true)) {
                String message = plugin.getConfig().getString("use-totem-message.message", "%player% ha usado un tótem de inmortalidad!");
                message = message.replace("%player%", player.getName());

                // Traducir los códigos de color
                message = ChatColor.translateAlternateColorCodes('&', message);

                // Enviar el mensaje al chat
                Bukkit.broadcastMessage(message);
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onJoin(PlayerJoinEvent event) {
        // Verificar si el mensaje está habilitado en la configuración
        if (plugin.getConfig().getBoolean("on-join.enable", true)) {
            // Obtener el mensaje desde la configuración
            event.setJoinMessage(null);
            String joinMessage = plugin.getConfig().getString("on-join.message", "&a%player% ha entrado al servidor.");

            // Sustituir %player% con el nombre del jugador
            joinMessage = joinMessage.replace("%player%", event.getPlayer().getName());

            // Traducir los códigos de color
            joinMessage = ChatColor.translateAlternateColorCodes('&', joinMessage);

            // Enviar el mensaje al chat
            event.getPlayer().getServer().broadcastMessage(joinMessage);
        }
        Player player = event.getPlayer();
        ScoreboardManager manager = Bukkit.getScoreboardManager();
        Scoreboard scoreboard = manager.getMainScoreboard();
        Objective objective = scoreboard.getObjective("revivido");

        // A score of 1 marks a player who was revived while offline. It is reset to 0 so the
        // teleport and game mode change happen only on the first join afterwards.
        if (objective != null) {
            Score score = objective.getScore(player.getName());
            if (score.isScoreSet() && score.getScore() == 1) {
                teleportToFogata(player);
                score.setScore(0); // Resetear el valor
                player.setGameMode(GameMode.SURVIVAL);
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onLeave(PlayerQuitEvent event) {
        playerPages.remove(event.getPlayer());
        // Verificar si la opción está habilitada en la configuración
        if (plugin.getConfig().getBoolean("on-leave.enable", true)) {
            // Obtener el mensaje desde la configuración
            event.setQuitMessage(null);
            String leaveMessage = plugin.getConfig().getString("on-leave.message", "&c%player% ha salido del servidor.");

            // Sustituir %player% con el nombre del jugador
            leaveMessage = leaveMessage.replace("%player%", event.getPlayer().getName());

            // Traducir los códigos de color
            leaveMessage = ChatColor.translateAlternateColorCodes('&', leaveMessage);

            // Enviar el mensaje al chat
            event.getPlayer().getServer().broadcastMessage(leaveMessage);
        }
    }

    @EventHandler
    public void onEntityDamage(EntityDamageEvent event) {
        Entity victim = event.getEntity();
        EntityDamageEvent.DamageCause cause = event.getCause();

        if (event instanceof EntityDamageByEntityEvent) {
            EntityDamageByEntityEvent damageByEntityEvent = (EntityDamageByEntityEvent) event;
            Entity damager = damageByEntityEvent.getDamager();

            // Only these causes change damage from an entity source. Any other cause with a
            // damager, such as THORNS, is left as it is.
            switch (cause) {
                case ENTITY_ATTACK:
                    handleDamageWithEntitySource(event, victim, damager);
                    break;
                case PROJECTILE:
                    if (damager instanceof Projectile) {
                        Projectile projectile = (Projectile) damager;
                        // Projectiles whose shooter is not an Entity, such as dispensers, are left
                        // unchanged.
                        if (projectile.getShooter() instanceof Entity) {
                            Entity shooter = (Entity) projectile.getShooter();
                            handleDamageWithEntitySource(event, victim, shooter);
                        }
                    }
                    break;
                case ENTITY_EXPLOSION:
                case ENTITY_SWEEP_ATTACK:
                    handleDamageWithEntitySource(event, victim, damager);
                    break;
                default:
                    break;
            }
        } else {
            // A null damager makes the "sources" list ignored, so these events match on cause and
            // target only.
            handleDamageWithoutEntitySource(event, victim, cause);
        }
    }

    private void handleDamageWithEntitySource(EntityDamageEvent event, Entity victim, Entity damager) {
        ConfigurationSection damageConfig = getMatchingDamageConfig(damager, victim, event.getCause());
        if (damageConfig != null && damageConfig.getBoolean("enable")) {
            double multiplier = damageConfig.getDouble("multiplier", 1.0);
            // The multiplier scales the damage after other changes, e.g. 4.0 × 1.5 = 6.0. The
            // default of 1.0 leaves it unchanged.
            event.setDamage(event.getDamage() * multiplier);
        }
    }

    private void handleDamageWithoutEntitySource(EntityDamageEvent event, Entity victim, EntityDamageEvent.DamageCause cause) {
        ConfigurationSection damageConfig = getMatchingDamageConfig(null, victim, cause);
        if (damageConfig != null && damageConfig.getBoolean("enable")) {
            double multiplier = damageConfig.getDouble("multiplier", 1.0);
            event.setDamage(event.getDamage() * multiplier);
        }
    }

    private ConfigurationSection getMatchingDamageConfig(Entity damager, Entity victim, EntityDamageEvent.DamageCause cause) {
        FileConfiguration config = plugin.getConfig();
        // getKeys is called on this without a null check, so the config must contain a "damage"
        // section.
        ConfigurationSection damageSections = config.getConfigurationSection("damage");

        // Sections are checked in key order, and the first match wins. "causes" has no "ALL"
        // wildcard, but "sources" and "targets" do.
        for (String key : damageSections.getKeys(false)) {
            ConfigurationSection damageConfig = config.getConfigurationSection("damage." + key);
            if (damageConfig != null && damageConfig.getBoolean("enable")) {
                List<String> causes = damageConfig.getStringList("causes");
                if (!causes.contains(cause.name())) continue;

                if (damager != null) {
                    List<String> sources = damageConfig.getStringList("sources");
                    if (!sources.contains(damager.getType().name()) && !sources.contains("ALL")) {
                        continue;
                    }
                }

                List<String> targets = damageConfig.getStringList("targets");
                if (!targets.contains(victim.getType().name()) && !targets.contains("ALL")) continue;

                return damageConfig;
            }
        }

        return null;
    }

    private final Map<Player, Integer> playerPages = new HashMap<>();

    @EventHandler
    public void onPlayerInteractEntityFogata(PlayerInteractEntityEvent event) {
        Player player = event.getPlayer();
        Entity entity = event.getRightClicked();

        // Only an iron golem tagged "fogata_h" opens the menu, always at page 0.
        if (entity instanceof IronGolem && entity.getScoreboardTags().contains("fogata_h")) {
            openBanMenu(player, 0); // Abrir el menú en la página 0 (primera página)
            event.setCancelled(true); // Evitar interacción con la entidad
        }
    }

    private void openBanMenu(Player player, int page) {
        // 27 slots is three rows. onInventoryClick depends on these slot numbers: 19 previous, 22
        // revive, 25 next. The title must match the check in onInventoryClick.
        Inventory banMenu = Bukkit.createInventory(null, 27, "Ban Menu");
        List<OfflinePlayer> bannedPlayers = new ArrayList<>(Bukkit.getBannedPlayers());

        // Each page shows one banned player, and the page is that player's index. With no bans, or
        // an index out of range, no menu is opened.
        if (page < 0 || page >= bannedPlayers.size()) {
            return;
        }

        OfflinePlayer bannedPlayer = bannedPlayers.get(page);
        String serverVersion = Bukkit.getBukkitVersion().split("-")[0];
        String[] versionParts = serverVersion.split("\\.");
        // Bukkit versions look like "1.20.4-R0.1-SNAPSHOT": the part before "-" is "1.20.4", so
        // majorVersion reads the second field (20) and minorVersion the third (4). With no third
        // field, as in "1.21", minorVersion is 0.
        int majorVersion = Integer.parseInt(versionParts[1]);
        int minorVersion = versionParts.length > 2 ? Integer.parseInt(versionParts[2]) : 0;


        String actionHead = "";
        // Up to 1.20.4 an item's data is NBT ("Count:1b", "tag:{SkullOwner}"). Later versions use
        // item components ("count:1", "minecraft:profile"), so the summon command has to match the
        // running version.
        if (majorVersion == 18 || majorVersion == 19 || (majorVersion == 20 && minorVersion <= 4)) {
            actionHead = "execute as @e[tag=fogata] at @s run summon item ~ ~ ~ {Item:{id:\"minecraft:player_head\",Count:1b,tag:{SkullOwner:\"" + bannedPlayer.getName() + "\"}},Tags:[ph]}";
        } else {
            actionHead = "execute as @e[tag=fogata] at @s run summon item ~ ~ ~ {Item:{id:\"minecraft:player_head\",count:1,components:{\"minecraft:profile\":{name:\"" + bannedPlayer.getName() + "\"}}},Tags:[ph]}";
        }

        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), actionHead);

        // The head is built by a console command, so it can only be found on a later tick. The
        // lookup searches only the world named "world" and takes the first item tagged "ph". It
        // fills slot 4 after openInventory below has already run, so the head shows up in the open
        // menu one tick later.
        new BukkitRunnable() {
            @Override
            public void run() {
                Item headEntity = Bukkit.getWorld("world").getEntitiesByClass(Item.class)
                        .stream()
                        .filter(entity -> entity.getScoreboardTags().contains("ph"))
                        .findFirst()
                        .orElse(null);

                if (headEntity != null) {
                    // Obtiene el ItemStack del ítem lanzado
                    ItemStack skull = headEntity.getItemStack();
                    ItemMeta skullMeta = skull.getItemMeta();

                    // Si se tiene un ItemMeta válido, cambia el nombre de la cabeza al nombre del jugador baneado
                    if (skullMeta != null) {
                        skullMeta.setDisplayName(bannedPlayer.getName());
                        skull.setItemMeta(skullMeta);
                    }

                    // Coloca la cabeza en el slot específico en el menú

                    if (banMenu != null) {
                        banMenu.setItem(4, skull); // Slot 4 para la cabeza del jugador
                    }

                    // Elimina la entidad "ph" del mundo
                    headEntity.remove();

                } else {
                    // Log de error si no se encuentra la entidad "ph"
                    System.err.println("Error: No se encontró la entidad con el tag 'ph'.");
                }
            }
        }.runTaskLater(plugin, 1); // 1 ticks = 0.05 segundos


        ItemStack unbanItem = new ItemStack(Material.STICK);
        ItemMeta unbanMeta = unbanItem.getItemMeta();
        unbanMeta.setCustomModelData(5);
        unbanMeta.setDisplayName("Desbanear a: " + bannedPlayer.getName());
        String displayName = ChatColor.RESET + "Desbanear a: " + ChatColor.YELLOW + ChatColor.BOLD + bannedPlayer.getName();

        unbanMeta.setDisplayName(displayName);
        unbanItem.setItemMeta(unbanMeta);
        banMenu.setItem(22, unbanItem);

        // Añadir elementos decorativos y de navegación
        ItemStack menuItem = new ItemStack(Material.STICK);
        ItemMeta menuMeta = menuItem.getItemMeta();
        menuMeta.setCustomModelData(6);
        menuMeta.setDisplayName(" ");
        menuItem.setItemMeta(menuMeta);
        banMenu.setItem(13, menuItem);

        ItemStack previousPage = new ItemStack(Material.STICK);
        ItemMeta previousMeta = previousPage.getItemMeta();
        previousMeta.setCustomModelData(2);
        previousMeta.setDisplayName(" ");
        previousPage.setItemMeta(previousMeta);
        banMenu.setItem(19, previousPage);

        ItemStack nextPage = new ItemStack(Material.STICK);
        ItemMeta nextMeta = nextPage.getItemMeta();
        nextMeta.setCustomModelData(3);
        nextMeta.setDisplayName(" ");
        nextPage.setItemMeta(nextMeta);
        banMenu.setItem(25, nextPage);

        // Stores the page so clicks can tell which banned player is shown.
        playerPages.put(player, page);
        player.openInventory(banMenu);
    }


    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // Matched by title only, so any inventory titled "Ban Menu" is handled here. Cancelling
        // stops items from being taken out of the menu.
        if (!event.getView().getTitle().equals("Ban Menu")) return;

        event.setCancelled(true);

        Player player = (Player) event.getWhoClicked();
        // Defaults to page 0 if this player has no stored page.
        int page = playerPages.getOrDefault(player, 0); // Obtener la página actual del jugador

        // Read again on each click, so the page indexes the current ban list.
        List<OfflinePlayer> bannedPlayers = new ArrayList<>(Bukkit.getBannedPlayers());

        // Manejar el clic según el slot
        switch (event.getRawSlot()) {
            case 19:
                player.playSound(player.getLocation(), "minecraft:ui.button.click", 1, 1);
                if (page > 0) {
                    openBanMenu(player, page - 1); // Navegar a la página anterior
                }
                break;

            case 22:
                player.playSound(player.getLocation(), "minecraft:ui.button.click", 1, 1);
                ItemStack handItem = player.getInventory().getItemInMainHand();

                // The main hand must hold an item with custom model data 10. Otherwise the message
                // is sent and nothing else happens.
                if (handItem == null || !handItem.hasItemMeta() || !handItem.getItemMeta().hasCustomModelData() || handItem.getItemMeta().getCustomModelData() != 10) {
                    // Si no tiene el CustomModelData adecuado, enviar el mensaje
                    String msg = plugin.getConfig().getConfigurationSection("revive").getString("msg_no_spoons", "&cNecesitas &eUna Cuchara &cpara revivir a un jugador.");
                    msg = ChatColor.translateAlternateColorCodes('&', msg);
                    player.sendMessage(msg);
                    break;
                }

                if (page >= 0 && page < bannedPlayers.size()) {
                    OfflinePlayer bannedPlayer = bannedPlayers.get(page); // Jugador aún baneado
                    if (revivePlayer(player, bannedPlayer)) {
                        startSpecialEffects(bannedPlayer);
                        player.closeInventory(); // Cerrar el menú después de revivir
                    }
                    // A successful revive pardons the player, which takes them off the list, so
                    // the menu steps back one page (never below 0). If the list is now empty,
                    // openBanMenu opens nothing.
                    openBanMenu(player, Math.max(0, page - 1));
                }
                break;

            case 25:
                player.playSound(player.getLocation(), "minecraft:ui.button.click", 1, 1);
                // With an empty list, size − 1 is −1, so no page is ever reached.
                if (page < bannedPlayers.size() - 1) {
                    openBanMenu(player, page + 1); // Navegar a la página siguiente
                }
                break;
        }
    }


    private boolean revivePlayer(Player source, OfflinePlayer target) {
        FileConfiguration config = plugin.getConfig();

        // getInt returns 0 for missing keys. A missing souls_per_player with the soul system on
        // blocks every revive, and a missing limit of 0 does the same.
        boolean soulSystemEnabled = config.getBoolean("revive.soul_system");
        int soulsPerPlayer = config.getInt("revive.souls_per_player");
        int requiredSpoons = config.getInt("revive.quantity_spoons");
        int reviveLimit = config.getInt("revive.how_many_times_revive");

        // Contar las cucharas con CustomModelData 10 en el inventario
        int spoonCount = Arrays.stream(source.getInventory().getContents())
                .filter(item -> item != null && item.getType() == Material.STICK && item.getItemMeta().hasCustomModelData() && item.getItemMeta().getCustomModelData() == 10)
                .mapToInt(ItemStack::getAmount).sum();

        // Verificar si el jugador tiene suficientes cucharas
        if (spoonCount < requiredSpoons) {
            return false;
        }

        // Obtener o crear el scoreboard objetivo para el revivista
        Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
        Objective soulsObjective = scoreboard.getObjective("uso_alma");
        if (soulsObjective == null) {
            soulsObjective = scoreboard.registerNewObjective("uso_alma", "dummy", "Almas Usadas");
        }

        Objective reviveObjective = scoreboard.getObjective("veces_revivido");
        if (reviveObjective == null) {
            reviveObjective = scoreboard.registerNewObjective("veces_revivido", "dummy", "Veces Revivido");
        }
        // Verificar el número de almas que el revivista puede usar
        Score soulScore = soulsObjective.getScore(source.getName());
        // An unset score counts as 0.
        int soulsUsed = soulScore.isScoreSet() ? soulScore.getScore() : 0;


        if (soulSystemEnabled && soulsUsed >= soulsPerPlayer) {
            String msg = plugin.getConfig().getConfigurationSection("revive").getString("msg_no_soul", "&cYa no tienes &ealma &cpara revivir a un jugador.");
            msg = ChatColor.translateAlternateColorCodes('&', msg);
            source.sendMessage(msg);
            return false;
        }

        // Verificar el número de veces que el jugador puede ser revivido
        Score reviveScore = reviveObjective.getScore(target.getName());
        int reviveCount = reviveScore.isScoreSet() ? reviveScore.getScore() : 0;


        // −1 means there is no revive limit.
        if (reviveLimit != -1 && reviveCount >= reviveLimit) {
            String msg = plugin.getConfig().getConfigurationSection("revive").getString("msg_revive_limit", "&cEl jugador al que intentas revivir ha alcanzado el límite de revividas permitidas.");
            msg = ChatColor.translateAlternateColorCodes('&', msg);
            source.sendMessage(msg);
            return false;
        }
        // Eliminar las cucharas requeridas del inventario (iguales a la de la mano, que ya se comprobó)
        ItemStack spoon = source.getInventory().getItemInMainHand().clone();
        spoon.setAmount(1);
        for (int i = 0; i < requiredSpoons; i++) {
            source.getInventory().removeItem(spoon);
        }
        // Actualizar el contador de revives del jugador revivido
        reviveScore.setScore(reviveCount + 1);

        // Ejecutar las acciones configuradas para revivir al jugador
        List<String> actions = config.getStringList("revive.actions_when_revived");
        for (String action : actions) {
            // Reemplazar los placeholders %source% y %target% con los nombres correctos
            String finalAction = action.replace("%source%", source.getName()).replace("%target%", target.getName());
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), finalAction);
        }


        // Revivir al jugador (desbanearlo)
        Bukkit.getBanList(BanList.Type.NAME).pardon(target.getName());

        // Incrementar el contador de almas usadas por el revivista
        soulScore.setScore(soulsUsed + 1);

        return true;
    }




    public static void startConstantCampfireParticles() {
        new BukkitRunnable() {
            @Override
            public void run() {
                // Repeats every 20 ticks and looks only at the first loaded world.
                for (Entity entity : Bukkit.getWorlds().get(0).getEntities()) { // Primer mundo cargado
                    if (entity.getScoreboardTags().contains("fogata")) {
                        entity.getWorld().spawnParticle(Particle.CAMPFIRE_COSY_SMOKE, entity.getLocation().add(0, 1, 0), 5, 0.2, 0.5, 0.2, 0.01);
                    }
                }
            }
        }.runTaskTimer(plugin, 0L, 20L); // Ejecuta cada 20 ticks (1 segundo)
    }

    /**
     * Every entity tagged "fogata" in the first world gets its own set of effects.
     */
    public void startSpecialEffects(OfflinePlayer target) {
        List<Entity> entities = Bukkit.getWorlds().get(0).getEntities();
        for (Entity entity : entities) {
            if (entity.getScoreboardTags().contains("fogata")) {
                Location location = entity.getLocation().add(0, 2, 0);

                // Efecto de partículas en la fogata
                new BukkitRunnable() {
                    int count = 0;

                    @Override
                    public void run() {
                        // Three bursts, at ticks 0, 30 and 60, then the task cancels itself.
                        if (count >= 3) {
                            this.cancel();
                            return;
                        }
                        location.getWorld().spawnParticle(Particle.CAMPFIRE_COSY_SMOKE, location, 40, 0.5, 0.5, 0.5, 0.2);
                        count++;
                    }
                }.runTaskTimer(plugin, 0L, 30L); // Efecto de partículas cada 30 ticks (1.5 segundos)

                // Ejecutar el comando de reproducción de sonido
                String actionSound = "execute as @e[tag=fogata] at @s run playsound cpaladeds3:revivir master @a ~ ~ ~ 4 1 1";
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), actionSound);

                // Lógica de Armor Stand y animación, retrasada 2 segundos (40 ticks)
                new BukkitRunnable() {
                    int ticks = 0;
                    // Field initializers run when the runnable is created, so the armor stand
                    // spawns at once, not after the 40-tick delay.
                    ArmorStand armorStand = spawnRisingArmorStand(location);
                    ItemStack stick = new ItemStack(Material.STICK);
                    ItemMeta meta = stick.getItemMeta();

                    @Override
                    public void run() {
                        if (ticks < 40) { // Durante los primeros 40 ticks se rota el Armor Stand
                            // Interpolación lineal para rotación continua de 45° a 0°
                            float rotationAngle = 45 - ticks * 1.125f; // Transición suave de 45° a 0°
                            armorStand.setHeadPose(new EulerAngle(Math.toRadians(rotationAngle), 0, 0));
                        } else {
                            // Después de 40 ticks, la cabeza queda recta
                            armorStand.setHeadPose(new EulerAngle(0, 0, 0));
                        }

                        // Cambiar ítem en el casco con CustomModelData 20
                        if (meta != null) {
                            meta.setCustomModelData(20); // Asigna el CustomModelData 20
                            stick.setItemMeta(meta); // Establece el ItemMeta en el stick
                        }
                        armorStand.getEquipment().setHelmet(stick);

                        // Desaparecer el Armor Stand y hacer que el jugador reviva
                        if (ticks >= 120) {
                            armorStand.remove();

                            // A player who is online is moved and put into survival now. An
                            // offline player gets the "revivido" score instead, which onJoin acts
                            // on.
                            if (target.isOnline()) {
                                // Revivir al jugador
                                Player onlinePlayer = target.getPlayer();
                                if (onlinePlayer != null) {
                                    teleportToFogata(onlinePlayer);
                                    onlinePlayer.setGameMode(GameMode.SURVIVAL);
                                }
                            } else {
                                // Asignar score revivido al jugador offline
                                setRevividoScore(target);
                            }



                            this.cancel();
                            return;
                        }

                        // Añadir partículas de lava en la base del Armor Stand
                        if (ticks % 20 == 0) {
                            location.getWorld().spawnParticle(Particle.LAVA, location, 5, 0.2, 0.2, 0.2, 0.01);
                        }

                        // Crear un tornado de partículas de fuego
                        createFireTornado(location.clone().add(0, 1, 0), ticks);

                        // Añadir rayos cada 1 segundo en un rango de 3 bloques de la fogata
                        if (ticks >= 40 && ticks % 20 == 0) {
                            summonRandomLightning(location, 3);
                        }

                        // Añadir partículas de colores alrededor de la fogata
                        spawnColorParticles(location, 6);

                        // Mover el Armor Stand hacia arriba
                        armorStand.teleport(armorStand.getLocation().add(0, 0.05, 0)); // Ascenso gradual

                        ticks++;
                    }
                }.runTaskTimer(plugin, 40L, 1L); // Retraso de 40 ticks (2 segundos)
            }
        }
    }

    private ArmorStand spawnRisingArmorStand(Location location) {
        ArmorStand armorStand = (ArmorStand) location.getWorld().spawnEntity(location, EntityType.ARMOR_STAND);
        armorStand.setInvisible(true); // Hacer que sea invisible
        armorStand.setInvulnerable(true); // Hacer que sea invulnerable
        armorStand.setGravity(false); // Desactivar gravedad
        armorStand.setCanPickupItems(false); // Evitar que el Armor Stand recoja ítems
        armorStand.setMarker(true); // Hacerlo más ligero
        return armorStand;
    }

    private void createFireTornado(Location center, int ticks) {
        // Over 30 levels the height grows by 3.0 / 30 = 0.1 per level, to 2.9 at the top. The
        // radius grows from 0.5 to 0.5 + 29 × 0.05 = 1.95.
        double initialRadius = 0.5; // Radio inicial más pequeño
        double radiusIncrease = 0.05; // Incremento de radio por nivel
        double height = 3.0; // Altura total del tornado
        int levels = 30; // Mayor cantidad de niveles para más detalle
        double heightIncrement = height / levels;
        double angleIncrement = 0.3; // Ajuste del ángulo para mayor detalle

        for (int level = 0; level < levels; level++) {
            double currentHeight = level * heightIncrement;
            double radius = initialRadius + level * radiusIncrease; // Radio incremental
            // Adding ticks × 0.1 turns the whole spiral 0.1 rad per tick.
            double angle = level * angleIncrement + ticks * 0.1; // Ángulo rotativo para animación
            double x = radius * Math.cos(angle);
            double z = radius * Math.sin(angle);
            Location particleLocation = center.clone().add(x, currentHeight, z);
            center.getWorld().spawnParticle(Particle.FLAME, particleLocation, 0, 0, 0.1, 0, 0);
        }
    }


    private void summonRandomLightning(Location center, int radius) {
        Random random = new Random();
        // Offsets are uniform in [−radius, radius). The strike is placed 3 blocks below the
        // center, and the call only shows the visual effect.
        double xOffset = (random.nextDouble() * 2 - 1) * radius;
        double zOffset = (random.nextDouble() * 2 - 1) * radius;
        Location strikeLocation = center.clone().add(xOffset, -3, zOffset);
        center.getWorld().strikeLightningEffect(strikeLocation); // Usa el efecto visual del rayo sin daño
    }

    private void spawnColorParticles(Location center, int radius) {
        Random random = new Random();
        // This runs every tick, spawning 20 dust particles inside a cube from −6 to +6 on each
        // axis around the center.
        for (int i = 0; i < 20; i++) { // 20 partículas de colores
            double xOffset = (random.nextDouble() * 2 - 1) * radius;
            double yOffset = (random.nextDouble() * 2 - 1) * radius;
            double zOffset = (random.nextDouble() * 2 - 1) * radius;
            Location particleLocation = center.clone().add(xOffset, yOffset, zOffset);

            // Definir opciones de polvo con color aleatorio
            Particle.DustOptions dustOptions = new Particle.DustOptions(
                    Color.fromRGB(random.nextInt(256), random.nextInt(256), random.nextInt(256)), 1.0f);

            center.getWorld().spawnParticle(Particle.REDSTONE, particleLocation, 0, dustOptions);
        }
    }

    private void setRevividoScore(OfflinePlayer target) {
        ScoreboardManager manager = Bukkit.getScoreboardManager();
        Scoreboard scoreboard = manager.getMainScoreboard();
        Objective objective = scoreboard.getObjective("revivido");
        // The objective is created on first use, so onJoin can later find it.
        if (objective == null) {
            objective = scoreboard.registerNewObjective("revivido", "dummy", "Revivido");
        }
        Score score = objective.getScore(target.getName());
        score.setScore(1); // Establecer el score a 1
    }

    private void teleportToFogata(Player player) {
        // Uses the first entity tagged "fogata" in the first world. If there is none, the player
        // is not moved.
        for (Entity entity : Bukkit.getWorlds().get(0).getEntities()) { // Primer mundo cargado
            if (entity.getScoreboardTags().contains("fogata")) {
                // Teletransportar al jugador un bloque arriba para evitar la colisión con bloques

                player.teleport(entity.getLocation().add(0, 1, 0));
                break;
            }
        }
    }
}
