package com.pritania.entity;

/**
 * Body of user_exchange/hasTowerPop. Read only by the warning dialog.
 */
public class TowerPopEntity {
}
