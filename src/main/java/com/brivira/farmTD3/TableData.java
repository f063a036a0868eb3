/*
 * Builds the grid tables for six maps, plus twelve extra point tables, as public static int[][]
 * fields that only the TableData constructor fills. The constructor sets some tables inline and
 * the rest through the six private initGroup helpers. It then points each Area field at the same
 * array as its matching Route. After construction, each Path table lists its Route's cells in
 * reverse order with its own third row, so the two cover the same cells in opposite directions.
 * getTable hands out the twelve extra tables by index.
 */
package com.brivira.farmTD3;

// Each table holds four rows: x values, y values, a code row and a single-element length row.
public final class TableData {	
	
	/**
	 * Every array field starts as null and gets a value only when a TableData is constructed, so
	 * code that reads these fields before any construction sees null.
	 */
	public static int[][] tableA = null;
	public static int[][] tableB = null;
	public static int[][] tableC = null;
	public static int[][] tableD = null;
	public static int[][] map1Route = null;
	public static int[][] map1BossRoute = null;
	public static int[][] map1Path = null;
	public static int[][] map2Route1 = null;
	public static int[][] map2Route2 = null;
	public static int[][] map2PathA = null;
	public static int[][] map2PathB = null;
	public static int[][] map2BossRoute = null;
	public static int[][] map3Route1 = null;
	public static int[][] map3Route2 = null;
	public static int[][] map3Route3 = null;
	public static int[][] map3PathA = null;
	public static int[][] map3PathB = null;
	public static int[][] map3PathC = null;
	public static int[][] map3BossRoute1 = null;
	public static int[][] map3BossRoute2 = null;
	public static int[][] map4Route1 = null;
	public static int[][] map4Route2 = null;
	public static int[][] map4PathA = null;
	public static int[][] map4PathB = null;
	public static int[][] map4BossRoute1 = null;
	public static int[][] map4BossRoute2 = null;
	
	public static int[][] extraTableAa = null;
	/**
	 * In each Blocked table the first 14 points run along y 7 from x 0 to x 13. All six tables
	 * share the same 14-entry third row.
	 */
	public static int[][] map1Blocked = null;
	public static int[][] map2Blocked = null;
	public static int[][] map3Blocked = null;
	public static int[][] map4Blocked = null;
	public static int[][] map5Blocked = null;
	public static int[][] map6Blocked = null;
	
	public static int[][] map5Route1 = null;
	public static int[][] map5Route2 = null;
	public static int[][] map5Route3 = null;
	public static int[][] map5PathA = null;
	public static int[][] map5PathB = null;
	public static int[][] map5PathC = null;
	public static int[][] map5BossRoute1 = null;
	public static int[][] map5BossRoute2 = null;
	public static int[][] map5BossRoute3 = null;
	public static int[][] map6Route1 = null;
	public static int[][] map6Route2 = null;
	public static int[][] map6PathA = null;
	public static int[][] map6PathB = null;
	public static int[][] map6BossRoute1 = null;
	public static int[][] map6BossRoute2 = null;
	// The areas GameEngine.hitTest reads are the cells of the routes, so no plant goes on a path,
	// also on the routes startLevel does not occupy. Map 1 names its only route area 2.
	public static int[][] map1Area2 = null;
	public static int[][] map2Area1 = null;
	public static int[][] map2Area2 = null;
	public static int[][] map3Area1 = null;
	public static int[][] map3Area2 = null;
	public static int[][] map3Area3 = null;
	public static int[][] map4Area1 = null;
	public static int[][] map4Area2 = null;
	public static int[][] map5Area1 = null;
	public static int[][] map5Area2 = null;
	public static int[][] map5Area3 = null;
	public static int[][] map6Area1 = null;
	public static int[][] map6Area2 = null;
	/**
	 * getTable maps indices 1 to 12 onto these eleven fields plus extraTableAa. smallTableW, T, Y
	 * and R hold 30 points each, and the other eight hold 29.
	 */
	public static int[][] smallTableP = null;
	public static int[][] smallTableQ = null;
	public static int[][] smallTableR = null;
	public static int[][] smallTableS = null;
	public static int[][] smallTableT = null;
	public static int[][] smallTableU = null;
	public static int[][] smallTableV = null;
	public static int[][] smallTableW = null;
	public static int[][] smallTableX = null;
	public static int[][] smallTableY = null;
	public static int[][] smallTableZ = null;
	
	
	
	/**
	 * Fills the static tables. Because the fields are static, each construction builds new arrays,
	 * and any array fetched earlier keeps its old contents instead of seeing the new ones.
	 */
	public TableData(){
		
		// initGroupA also builds the twelve tables that getTable returns, so getTable gives null
		// until this call has run.
		initGroupA();
		// In this table and in map2Blocked to map6Blocked, the third row has only 14 entries
		// while the first two rows have one entry per point (43 here). The third row therefore
		// cannot be read at the same position as a point beyond index 13.
		map1Blocked = new int[][] {
				{0,1,2,3,4,5,6,7,8,9,10,11,12,13,12,13,11,12,13,12,13,0,1,0,1,0,1,0,1,2,3,4,5,6,7,8,9,10,11,0,12,13,11},
				{7,7,7,7,7,7,7,7,7,7,7,7,7,7,6,6,5,5,5,4,4,3,3,2,2,1,1,7,7,7,7,7,7,7,7,7,7,7,7,7,7,7,6},
				{3,3,3,12,2,2,2,9,3,3,11,1,1,1},
				{43},
				
		};
		// Consecutive points differ by one step in x or y. For example, index 3 is (3,5) and index
		// 4 is (3,4). The length row 22 matches the 22 points.
		map1Route = new int[][] {
				{0,1,2,3,3, 3,3,4,5,6,6,6,6,7,8 ,9,9 ,  9,9,10,11,12},
				{5,5,5,5,4,  3,2,2,2,2,3,4,5,5,5 ,5, 4 ,3,2, 2,2,2},
				{3,3,3,12,2, 2,9,3,3,11,1,1,5,3,  3,12,2,2,   9,3,3,3},
				{22},
				
		};
		
		// Covers the same 22 cells as map1Route in reverse. Index i here pairs with index 21 - i
		// there, so the first point (12,2) is map1Route's last. Editing a cell in one table needs
		// the mirrored edit in the other.
		map1Path = new int[][] {
				{12,11,10,9,9,9,9,8,7,6,6,6,6,5,4,3,3,3,3,2,1,0},
				{2,2,2,2,3,4,5,5,5,5,4,3,2,2,2,2,3,4,5,5,5,5},
				{4,4,4,8,1,1,6,4,4,7,2,2,10,4,4,8,1,1,6,4,4,4},
				{22}
		};
		
		map2Blocked = new int[][] {
				{0,1,2,3,4,5,6,7,8,9,10,11,12,13,7,8,9,13,13,13,13,13,0,12,13,0,1,2,3,4,5,6,7,8,9,10,11,12,13},
				{7,7,7,7,7,7,7,7,7,7,7,7,7,7,6,6,6,6,5,4,3,2,1,1,1,7,7,7,7,7,7,7,7,7,7,7,7,7,7},
				{3,3,3,12,2,2,2,9,3,3,11,1,1,1},
				{39}
		};
		
		// map2's two routes end at the same cell, (11,7). map2Route1 starts from (1,7) and
		// map2Route2 starts from (0,3).
		map2Route1 = new int[][] {
				{1,1,2,3,4,4,4,5,6,7,8,9,9,9,10,11,11,11,11,11,11},
				{7,6,6,6,6,5,4,4,4,4,4, 4,3,2, 2, 2,3,4,5,6,7},
				{2,9,3,3,12,2,9,3,3,3, 3,12,2,9, 3,11,1,1,1,1,1},
				{21}
				
				
		};
		map2PathA = new int[][] {
				{11,11,11,11,11,11,10,9, 9, 9, 8,7,6,5,4,4,4,3,2,1,1},
				{ 7, 6, 5, 4, 3, 2, 2,2, 3, 4, 4,4,4,4,4,5,6,6,6,6,7},
				{ 2, 2, 2, 2, 2,10, 4,8, 1, 6, 4,4,4,4,8,1,6,4,4,8,1},
				{21}
				
		};
		
		map2Route2 = new int[][] {
				{0,1,2,2, 2, 3,4,5,6,6,6,  6,7,8,9, 9,9,10,11,11,11,11,11,11},
				{3,3,3,2, 1, 1,1,1,1,2,3,  4,4,4,4, 3,2, 2,2,3,4,5,6,7},
				{3,3,12,2,9, 3,3,3,11,1,1, 5,3,3,12,2,9, 3,11,1,1,1,1, 1},
				{24}
				
		};
		
		
		// Pairs with map2Route2. Index 0 here, (11,7), is index 23 there.
		map2PathB = new int[][] {
				{11,11,11,11,11,11,10,9, 9, 9, 8,7,6,6,6,6,5,4,3,2,2,2,1,0},
				{7, 6, 5, 4, 3, 2, 2, 2, 3, 4, 4,4,4,3,2,1,1,1,1,1,2,3,3,3},
				{2 ,2 ,2 ,2, 2, 10,4, 8,1, 6,4,4,7,2,2,10,4,4,4,8,1,6,4,4},
				{24}				
		};
		
		map3Blocked = new int[][] {
				{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10,11,12,13,0,12,13,0,1,9,12,13,0, 1, 12,13, 0, 1, 3, 4, 5, 6,0, 1, 2, 3, 4,5,6,7,8,9,10,11,12,13},
				{7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 5,5, 5, 4,4,4,4,4,3,3,3,3,2, 2, 1, 1,1,1,7,7, 7, 7, 7,7,7,7,7,7, 7, 7, 7, 7},
				{3, 3, 3, 12,2, 2, 2, 9, 3, 3,11,1, 1, 1},
				{46}
		};
		
		// map3Route1 and map3Route2 both end at (8,0). As a result, map3PathA and map3PathB both
		// start there and share their first seven cells, though their third rows differ at index 6
		// (8 versus 4).
		map3Route1 = new int[][] {
				{0,1,2,3,3, 4, 5, 5, 5,6, 7,7,8,8,8},
				{6,6,6,6,5, 5, 5, 4, 3,3, 3,2,2,1,0},
				{3,3,3,12,9,3,12, 2, 9,3,12,9,12,2,2},
				{15}
				
		};
		map3PathA = new int[][] {
				{8,8,8, 7,7, 6,5,5, 5,4,  3,3,2,1,0},
				{0,1,2, 2,3, 3,3,4, 5,5,  5,6,6,6,6},
				{1,1,6, 8,6, 4,8,1, 6,4,  8,6,4,4,4},
				{15}
				
		};
		
		map3Route2 = new int[][] {
				{1,1,2,2,2,3,4, 5,6,7, 7,8,8,8},
				{0,1,1,2,3,3,3, 3,3,3, 2,2,1,0},
				{1,5,11,1,5,3,3,3,3,12,9,12,2,2},
				{14}
		};
		
		map3PathB = new int[][] {
				{8,8,8, 7,7, 6,5,4, 3,2,  2,2,1,1},
				{0,1,2, 2,3, 3,3,3, 3,3,  2,1,1,0},
				{1,1,6, 8,6, 4,4,4, 4,7,  2,10,7,2},
				{14}
			
		}; 
		
		// Unlike the other two map3 routes, this one starts at (7,7) and ends at (13,1).
		map3Route3 = new int[][] {
				{ 7,7,7, 8,9,10,10,10,10,10,11,12,13},
				{ 7,6,5, 5,5,5, 4, 3, 2, 1,1, 1, 1},
				{ 2,2,9, 3,3,12,2, 2, 2, 9,3, 3, 3},
				{13}				
		};
		
		map3PathC = new int[][] {
				{13,12,11,10,10,10,10,10, 9, 8, 7,7,7},
				{ 1, 1, 1, 1, 2, 3, 4, 5, 5, 5, 5,6,7},
				{ 4, 4, 4, 8, 1, 1, 1, 6, 4, 4, 8,1,1},
				{13}				
		};		
	
		// initGroupD and initGroupF set only map4 and map6 tables. They must finish before the
		// Area assignments below, which read map4Route1, map4Route2, map6Route1 and map6Route2.
		initGroupD();		
		// Order matters here. initGroupE assigns map5Route3 and map5PathA again after
		// initGroupA has set them, so after construction both hold the initGroupE values. Running
		// initGroupE before initGroupA would leave the initGroupA versions in place instead.
		initGroupE();
		initGroupF();
		
		// This boss route keeps y at 2 and steps x from 0 to 12, so it ends at (12,2), the same
		// cell where map1Route ends.
		map1BossRoute = new int[][] {				
				{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10,11,12},
				{2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2 ,2, 2},
				{3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3},
				{13}
		};		
		
		// map2BossRoute and map4BossRoute1 hold equal values but are separate arrays, so editing one leaves the
		// other unchanged.
		map2BossRoute = new int[][] {
				{11,11,11,11,11, 11,11,11},
				{ 0, 1, 2, 3, 4,  5 ,6 ,7},
				{ 1, 1, 1, 1, 1,  1, 1, 1},
				{8}				
		};		
		
		// Runs down column 8 from y 7 to y 0, ending at (8,0), the cell where both map3Route1 and
		// map3Route2 end.
		map3BossRoute1 = new int[][] {
				{8,8, 8, 8, 8, 8,8,8},
				{7,6, 5, 4, 3, 2,1,0},
				{2,2, 2, 2, 2, 2,2,2},
				{8}
			
		};
		map3BossRoute2 = new int[][] {				
				{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10,11,12},
				{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 , 1, 1},
				{3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3},
				{13}
		};
		// Runs up column 11 to (11,7), the last cell of map4Route1.
		map4BossRoute1 = new int[][] {
				{11,11,11,11,11, 11,11,11},
				{ 0, 1, 2, 3, 4,  5, 6, 7},
				{ 1, 1, 1, 1, 1,  1, 1, 1},
				{8}	
		};
		
		map4BossRoute2 = new int[][] {				
				{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10,11,12},
				{4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4 ,4, 4},
				{3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3},
				{13}
		};
		
		
		
		// initGroupB and initGroupC set only boss routes, which the Area lines below never read,
		// so their position here has no effect on those lines.
		initGroupB();
		initGroupC();
		// The Area fields are assigned by reference, not copied. map1Area2 and map1Route are the
		// same array, so a change made through either one shows in both. These lines must come
		// after every Route assignment; run earlier, they would store null, or for map5Area3 the
		// initGroupA version of map5Route3.
		map1Area2 = map1Route;
		map2Area1 = map2Route1;
		map2Area2 = map2Route2;
		map3Area1 = map3Route1;
		map3Area2 = map3Route2;
		map3Area3 = map3Route3;
		map4Area1 = map4Route1;
		map4Area2 = map4Route2;
		map5Area1 = map5Route1;
		map5Area2 = map5Route2;
		map5Area3 = map5Route3;
		map6Area1 = map6Route1;
		map6Area2 = map6Route2;
		
	}
	
	/**
	 * Fills tableA, tableB and the twelve getTable tables. The map5Route3 and map5PathA set here
	 * are straight vertical lines at x 3 and x 6.
	 */
	private static void initGroupA(){
		map5Route3 = new int[][] {
				{ 3,3,3,3,3,3,3,3,3},
				{ 0,1,2,3,4,5,6,7,8},
				{ 1,1,1,1,1,1,1,1,1},
				{ 9}
				
		};
		
		map5PathA = new int[][] {
				{ 6,6,6,6,6,6,6,6},
				{ 0,1,2,3,4,5,6,7},
				{ 1,1,1,1,1,1,1,1},
				{ 8}
				
		};
		
		tableA = new int[][] {
				{0, 1, 2, 3, 4, 5, 6, 7, 8, 9,10,11,12,13},
				{6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6,6},
				{3, 3, 3, 3, 3, 3, 3, 3, 3, 3,3, 3, 3,3},
				{14}				
		};
		
		// x reaches 9 at index 9 and then stays at 9, so the last five points all sit on the same
		// cell, (9,3).
		tableB = new int[][] {
				{ 0,1,2,3,4,5,6,7,8,9,9, 9, 9, 9},
				{ 3,3,3,3,3,3,3,3,3,3,3, 3, 3, 3},
				{ 3,3,3,3,3,3,3,3,3,3,3, 3, 3, 3},
				{14}
		};
		
		// The four 30-point tables are straight lines through cell 15. W runs down column 15 with
		// y from 0 to 29, and T runs the same column backwards. Y and R do the same along row 15.
		// Each of the four keeps one constant value in its third row.
		smallTableW = new int[][] {
				{15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15},
				{0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29},
				{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0},
				{30}
		};
		
		smallTableT = new int[][] {
				{15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15},
				{29,28,27,26,25,24,23,22,21,20,19,18,17,16,15,14,13,12,11,10,9,8,7,6,5,4,3,2,1,0},
				{180,180,180,180,180,180,180,180,180,180,180,180,180,180,180,180,180,180,180,180,180,180,180,180,180,180,180,180,180,180},
				{30}
		};
		
		smallTableY = new int[][] {
				{0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29},
				{15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15},
				{90,90,90,90,90,90,90,90,90,90,90,90,90,90,90,90,90,90,90,90,90,90,90,90,90,90,90,90,90,90},
				{30}
		};
		
		smallTableR = new int[][] {
				{29,28,27,26,25,24,23,22,21,20,19,18,17,16,15,14,13,12,11,10,9,8,7,6,5,4,3,2,1,0},
				{15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15,15},
				{270,270,270,270,270,270,270,270,270,270,270,270,270,270,270,270,270,270,270,270,270,270,270,270,270,270,270,270,270,270},
				{30}
		};
		
		// In each of the eight 29-point tables, the third row changes by 3 per point, except for
		// steps of 4 after index 9 and after index 19. In smallTableV that gives 28 at index 9,
		// then 32 at index 10, ending at 87.
		smallTableV = new int[][] {
				{15,15,15,15,16,16,16,16,17,17,18,18,18,19,19,20,20,21,22,22,23,23,24,25,26,26,27,28,29},
				{0,1,2,3,3,4,5,6,6,7,7,8,9,10,10,11,11,11,12,12,13,13,13,13,14,14,14,14,14},
				{1,4,7,10,13,16,19,22,25,28,32,35,38,41,44,47,50,53,56,59,63,66,69,72,75,78,81,84,87},
				{29}
		};
		
		// Keeps smallTableV's y row and mirrors its x row as 29 - x. For example, V's first x of
		// 15 becomes 14 here, and V's last x of 29 becomes 0.
		smallTableX = new int[][] {
				{14,14,14,14,13,13,13,13,12,12,11,11,11,10,10,9,9,8,7,7,6,6,5,4,3,3,2,1,0},
				{0,1,2,3,3,4,5,6,6,7,7,8,9,10,10,11,11,11,12,12,13,13,13,13,14,14,14,14,14},
				{359,356,353,350,347,344,341,338,335,332,328,325,322,319,316,313,310,307,304,301,297,294,291,288,285,282,279,276,273},
				{29}
		};
		
		// smallTableQ and smallTableP share an identical x row. The same holds for V and S, for X
		// and U, and for Z and extraTableAa; each pair differs only in the y and third rows.
		smallTableQ = new int[][] {
				{29,28,27,26,26,25,24,23,23,22,22,21,20,20,19,19,18,18,18,17,17,16,16,16,16,15,15,15,15},
				{14,14,14,14,14,13,13,13,13,12,12,11,11,11,10,10,9,8,7,7,6,6,5,4,3,3,2,1,0},
				{269,266,263,260,257,254,251,248,245,242,238,235,232,229,226,223,220,217,214,211,207,204,201,198,195,192,189,186,183},
				{29}
		};
		
		smallTableP = new int[][] {
				{29,28,27,26,26,25,24,23,23,22,22,21,20,20,19,19,18,18,18,17,17,16,16,16,16,15,15,15,15},
				{15,15,15,15,15,16,16,16,16,17,17,18,18,18,19,19,20,21,22,22,23,23,24,25,26,26,27,28,29},
				{271,274,277,280,283,286,289,292,295,298,302,305,308,311,314,317,320,323,326,329,333,336,339,342,345,348,351,354,357},
				{29}
		};
		
		smallTableS = new int[][] {
				{15,15,15,15,16,16,16,16,17,17,18,18,18,19,19,20,20,21,22,22,23,23,24,25,26,26,27,28,29},
				{29,28,27,26,26,25,24,23,23,22,22,21,20,19,19,18,18,18,17,17,16,16,16,16,15,15,15,15,15},
				{179,176,173,170,167,164,161,158,155,152,148,145,142,139,136,133,130,127,124,121,117,114,111,108,105,102,99,96,93},
				{29}
		};
		
		smallTableU = new int[][] {
				{14,14,14,14,13,13,13,13,12,12,11,11,11,10,10,9,9,8,7,7,6,6,5,4,3,3,2,1,0},
				{29,28,27,26,26,25,24,23,23,22,22,21,20,19,19,18,18,18,17,17,16,16,16,16,15,15,15,15,15},
				{181,184,187,190,193,196,199,202,205,208,212,215,218,221,224,227,230,233,236,239,243,246,249,252,255,258,261,264,267},
				{29}
		};
		
		smallTableZ = new int[][] {
				{1,2,3,4,4,5,6,7,7,8,8,9,10,10,11,11,12,12,12,13,13,14,14,14,14,15,15,15,15},
				{16,16,16,16,16,17,17,17,17,18,18,19,19,19,20,20,21,22,23,23,24,24,25,26,27,27,28,29,30},
				{89,86,83,80,77,74,71,68,65,62,58,55,52,49,46,43,40,37,34,31,27,24,21,18,15,12,9,6,3},
				{29}
		};
		
		extraTableAa = new int[][] {
				{1,2,3,4,4,5,6,7,7,8,8,9,10,10,11,11,12,12,12,13,13,14,14,14,14,15,15,15,15},
				{14,14,14,14,14,13,13,13,13,12,12,11,11,11,10,10,9,8,7,7,6,6,5,4,3,3,2,1,0},
				{91,94,97,100,103,106,109,112,115,118,122,125,128,131,134,137,140,143,146,149,153,156,159,162,165,168,171,174,177},
				{29}
		};
	}
	
	// Returns the table for the given index (1-12), or null for any other value.
	public static int[][] getTable(int level){
		// The result is the shared static array itself, not a copy. A caller that writes into it
		// changes the table for every later getTable call.
		int[][] inuse = null;
		// Indices do not follow the field names alphabetically. For example, 1 gives smallTableW
		// and 2 gives smallTableT, whose y row runs from 29 down to 0.
		switch (level) {
		case 1:
			inuse = TableData.smallTableW;
			break;
		case 2:
			inuse = TableData.smallTableT;
			break;
		case 3:
			inuse = TableData.smallTableY;
			break;
		case 4:
			inuse = TableData.smallTableR;
			break;
		case 5:
			inuse = TableData.smallTableV;
			break;
		case 6:
			inuse = TableData.smallTableX;
			break;
		case 7:
			inuse = TableData.smallTableQ;
			break;
		case 8:
			inuse = TableData.smallTableP;
			break;
		case 9:
			inuse = TableData.smallTableS;
			break;
		case 10:
			inuse = TableData.smallTableU;
			break;
		case 11:
			inuse = TableData.smallTableZ;
			break;
		case 12:
			inuse = TableData.extraTableAa;
			break;
		}
		return inuse;
	}
	   
	/**
	 * Sets the three map5 boss routes, and each one ends on the last cell of a map5 route.
	 * BossRoute1 runs down column 4 to (4,0), where map5Route1 ends. BossRoute2 runs down column 7
	 * to (7,0), where map5Route2 ends. BossRoute3 runs along row 2 to (12,2), where map5Route3
	 * ends.
	 */
	private static void initGroupB(){
		map5BossRoute1 = new int[][] {
				{4,4,4,4,4,4,4,4},
				{7,6,5,4,3,2,1,0},
				{2,2,2,2,2,2,2,2},
				{ 8}
			
		};
		map5BossRoute2 = new int[][] {
				{7,7,7,7,7,7,7,7},
				{7,6,5,4,3,2,1,0},
				{2,2,2,2,2,2,2,2},
				{ 8}
		};
		// map5BossRoute3 holds the same values as map1BossRoute but is a separate array.
		map5BossRoute3 = new int[][] {
				{ 0,1,2,3,4,5,6,7,8,9,10,11,12},
				{ 2,2,2,2,2,2,2,2,2,2,2,2,2},
				{3,3,3,3,3,3,3,3,3,3,3,3,3},				
				{13}
				
		};
	}
	
	/**
	 * map6BossRoute1 runs down column 5 from y 7 to y 0. map6BossRoute2 runs up column 8 to (8,7),
	 * the cell where map6Route2 ends.
	 */
	private static void initGroupC(){
		map6BossRoute1 = new int[][] {
				{  5,5,5,5,5,5,5,5},
				{ 7,6,5,4,3,2,1,0},				
				{2,2,2,2,2,2,2,2},
				{ 8}
		};
		
		map6BossRoute2 = new int[][] {
				{ 8,8,8,8,8,8,8,8},
				{ 0,1,2,3,4,5,6,7 },
				{1,1,1,1,1,1,1,1},
				{ 8 }
				
		};
	}
	
	
	/**
	 * Builds map4's blocked table and two route/path pairs. map4Route1 runs from (0,6) to (11,7),
	 * and map4Route2 runs from (1,0) to (13,4).
	 */
	private static void initGroupD(){
		map4Blocked = new int[][]{
				 {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10,11,12,13,13,13,13,13,12,13,0,10,11,12,13,0,1,2,3,4,5,0,7,8,9,10,11,12,13},
				 {7, 7, 7, 7, 7 ,7 ,7 ,7 ,7, 7, 7 ,7 ,7 ,7 ,6,5, 4,3, 2,2, 1,1,1,1,1,7,7, 7,7,7,7,7,7,7,7,7,7,7,7},
				 {3, 3, 3, 12 ,2 ,2 ,2 ,9, 3, 3, 11,1, 1, 1},
				 {39}
				 
		 };
		
		map4Route1 = new int[][]{
				
				{0,1,2,2,2, 3, 4, 5,5,5, 6,7,8,9, 10,11,11},
				{6,6,6,5,4, 4, 4, 4,5,6, 6,6,6,6, 6, 6, 7},
				{3,3,12,2,9,3,3, 11,1,5, 3,3,3,3,3,11,  1},
				{17}			
				
		};
		
		map4PathA = new int[][] {
				{11,11,10,9, 8,7,6,5, 5,5, 4,3,2,2,2,1,0},
				{7,6,6,6, 6,6,6,6,5,4, 4,4,4,5,6,6,6},
				{2,10,4,4,4,  4,4,7,2,10, 4,4,8,1,6,4,4},
				{17}				
		};		
		
		
		map4Route2 = new int[][]{
				{1,1,1,2,3,4, 5,6,7, 8,8,8, 9,10,11,12,13},
				{0,1,2,2,2,2, 2,2,2, 2,3,4, 4,4,4,4,4},
				{1,1,5,3,3,3, 3,3,3,11,1,5,3,3,3,3,3},
				{17}			
		};
		
		map4PathB = new int[][] { 
				{13,12,11,10,9,8,8,8,7,6, 5,4,3,2,1,1,1},
				{4,4,4,4,4,4,3,2,2,2, 2,2,2,2,2,1,0},
				{4,4,4,4,4,7,2,10,4,4, 4,4,4,4,7,2,2},
				{17}
		};	
		
	}
	
	/**
	 * Builds map5's blocked table and three route/path pairs. This runs after initGroupA, so the
	 * map5Route3 and map5PathA values from this method are the ones that remain.
	 */
	private static void initGroupE(){
		map5Blocked = new int[][] {
				{0, 1, 2, 3, 4 ,5  ,6 ,7 ,8, 9 ,10,11,12,13, 13,12, 13,12,13,13,0,1,13,0, 1, 13, 0, 1, 2, 3, 4, 5, 6, 7, 8,9, 10, 11, 12, 13},
				{7, 7, 7, 7, 7 ,7  ,7 ,7 ,7, 7 ,7 ,7 ,7, 7,  6, 5,  5,4,4,3,2,2,2,1,  1, 1, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7,7,7,  7,  7},
				{3, 3, 3, 12,2 ,2   ,2 ,9 ,3, 3 ,11,1, 1, 1},
				{40}				
		};
		
		// The shortest map5 route at 11 points. It runs from (0,6) to (4,0).
		map5Route1 = new int[][] {
				{ 0,1,1,1,2,3,3,3,4,4,4},
				{6,6,5,4,4,4,3,2,2,1,0},
				{3,12,2,9,3,12,2,9,12,2,2},
				{11}				
		};
		
		map5PathA = new int[][] {
				{4,4,4,3,3,3,2,1,1,1,0},
				{0,1,2,2,3,4,4,4,5,6,6},
				{1,1,6,8,1,6,4,8,1,6,4},
				{11}	
		};
		
        map5Route2 = new int[][] {
				{3,3,3, 4,5,5,6,7, 7,7, 7, 7},
				{7,6,5, 5,5,4,4,4, 3,2, 1, 0},
				{2,2,9, 3,12,9,3,12,2,2, 2, 2},
				{12}
				
		};
        
        map5PathB = new int[][] {
				{7,7,7, 7,7,6,5,5, 4,3,3,3},
				{0,1,2, 3,4,4,4,5, 5,5,6,7},
				{1,1,1, 1,6,4,8,6, 4,8,1,1},
				{12}
        };
       
        
       // x steps back once, from (10,4) at index 6 to (9,4) at index 7, before rising again to 12.
       // map5PathC must list these 13 cells in exact reverse.
       map5Route3 = new int[][] {
				{7 , 7 ,8 ,9 ,10,10,10,9 ,9 ,9, 10, 11, 12},
				{7, 6 ,6, 6, 6, 5, 4, 4, 3, 2, 2, 2, 2},
				{2 ,9 ,3 ,3, 12, 2, 10, 7, 2, 9, 3, 3, 3},
				{13}
			
		};
		
       map5PathC = new int[][]{
				{12,11, 10,9, 9,9, 10, 10,10,9, 8,7, 7},
				{ 2, 2,  2,2, 3,4, 4, 5, 6, 6, 6,6, 7},
				{ 4, 4,  4,8, 1,5,11, 1, 6,4,  4,8,1},
				{13}
			
	};
       
	}
	
	/**
	 * Builds map6's blocked table, the largest at 50 points, and its two route/path pairs.
	 */
	private static void initGroupF(){
		map6Blocked = new int[][] {
				{0,1,2,3, 4,5,6,7,  8, 9,10, 11,12,13, 0,1, 12,13 ,0,1, 12,13, 0,12,13,0,12,13,0,12,13, 0,1,2,12,13,0, 1, 2, 3, 4, 5, 6, 7,8,9, 10,11,12,13},
				{7,7,7,7, 7,7,7,7, 7,7,7, 7,7,7, 6,6, 6,6, 5,5, 5,5, 4, 4,4, 3,3,3,2,2,2,1,1,1,1,1,  7,7,7,7, 7,7,7,7, 7,7, 7, 7, 7, 7},
				{3, 3, 3,12, 2, 2,2,9, 3, 3,11, 1   ,1, 1},
				{50}				
		};		
		
		map6Route1 = new int[][]{
				{0,1,1,2,3, 4,4,5,5,5},
				{4,4,3,3,3, 3,2,2,1,0},
				{3,12,9,3,3, 12,9,12,2,2},
				{10}				
		};
		map6PathA = new int[][]{
				{5,5,5,4,4, 3,2,1,1,0},
				{0,1,2,2,3, 3,3,3,4,4},
				{1,1,6,8,6, 4,4,8,6,4},
				{10}				
		};		
		
		// This route turns back on itself. After reaching x 10 it returns to x 8, so its x row is
		// not monotonic, and map6PathB mirrors all 21 cells in reverse.
		map6Route2 = new  int[][]{
				{2, 2,  3,4,5, 5,5,6, 6, 6, 7, 8,  9, 10,10 ,10,10,9 ,8,8,8},
				{7,6,6,6,6, 5,4,4,3,2,2,2,2,2,3,4,5,5,5,6,7},
				{2,9,3,3,12,2,9,12,2,9,3,3,3,11,1,1,6,4,8,1,1},
				{21}
		};		
		
		map6PathB = new int[][]{
				{8,8,8,9, 10,10,10,10,9,8, 7,6,6, 6,5,5,5,4,3,2,2},
				{7,6,5,5, 5,4,3,2,2,2, 2,2,3,4,4,5,6,6,6,6,7},
				{2,2,9,3,12,2,2, 10,4, 4, 4,8,1,6,8,1,6,4,4,8,1},
				{21}				
		};
		
	}	
}
