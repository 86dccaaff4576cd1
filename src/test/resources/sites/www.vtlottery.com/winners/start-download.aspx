Draw Date,Game,Draw,Ball 1,Ball 2,Ball 3
01/04/2020,Pick3,Day,3,5,7
01/04/2020,Pick3,Evening,0,0,9
01/05/2020,Pick3,Day,1,2,3
