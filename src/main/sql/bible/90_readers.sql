-- The readers' own lists (BasicLayout, eBasicLayout): bookmarks (이어읽기; English rows store book+100),
-- favorite groups and favorites (즐겨찾기), and saved text bodies (본문). They start empty.
CREATE TABLE bookmark (id INTEGER PRIMARY KEY, book INTEGER, chapter INTEGER, verse INTEGER, strbcv TEXT, rdate TEXT);
CREATE TABLE fgroup (id INTEGER PRIMARY KEY, groupname TEXT);
CREATE TABLE favorite (id INTEGER PRIMARY KEY, shortw TEXT, content TEXT, rdate TEXT, groupno INTEGER, bookno INTEGER, ichapter INTEGER);
CREATE TABLE textbody (id INTEGER PRIMARY KEY, subject TEXT, chapter TEXT, body TEXT, rdate TEXT, bookno INTEGER, ichapter INTEGER);
