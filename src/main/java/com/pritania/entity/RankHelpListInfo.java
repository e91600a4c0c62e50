package com.pritania.entity;

/**
 * One friend who helped in a ranking. Read only by the help list dialog.
 */
public class RankHelpListInfo {
}
