/*
 * Maps 14 style names to fixed int constants whose upper half is 0x7f0b and whose lower halves run
 * from 0x0000 to 0x000d, each used once. The list is ordered by name, so some neighbours swap
 * values: Reflect holds 0x0005 ahead of Right at 0x0004, and ButtonText holds 0x000c ahead of
 * Dialog_no_border at 0x000b.
 */
package com.pridevan.sandesh;

public final class StyleIds {
	public final static int Animations = 0x7f0b0000;
	public final static int Animations_PopDownMenu = 0x7f0b0001;
	public final static int Animations_PopDownMenu_Center = 0x7f0b0002;
	public final static int Animations_PopDownMenu_Left = 0x7f0b0003;
	public final static int Animations_PopDownMenu_Reflect = 0x7f0b0005;
	public final static int Animations_PopDownMenu_Right = 0x7f0b0004;
	public final static int Animations_PopUpMenu = 0x7f0b0006;
	public final static int Animations_PopUpMenu_Center = 0x7f0b0007;
	public final static int Animations_PopUpMenu_Left = 0x7f0b0008;
	public final static int Animations_PopUpMenu_Reflect = 0x7f0b000a;
	public final static int Animations_PopUpMenu_Right = 0x7f0b0009;
	public final static int ButtonText = 0x7f0b000c;
	public final static int Dialog_no_border = 0x7f0b000b;
	public final static int btn_bottommenu = 0x7f0b000d;
}
