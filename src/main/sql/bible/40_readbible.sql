-- Daily reading plan (McRead, McDisp, McReadChart): one row a day of a leap year, in date order, four readings a day
-- as (book, chapter text, read counter); the code reads the columns by position.
CREATE TABLE readbible (id INTEGER PRIMARY KEY, rmonth INTEGER, rday INTEGER,
 book INTEGER, chapter TEXT, readck INTEGER, book2 INTEGER, chapter2 TEXT, readck2 INTEGER,
 pbook INTEGER, pchapter TEXT, preadck INTEGER, pbook2 INTEGER, pchapter2 TEXT, preadck2 INTEGER);
-- references within the sample chapters, in each form McDisp reads: a, a-b, a,b, a:v-w, a:v-b:w, a-b:w, a,b:v-w
CREATE TEMP TABLE planref (k INTEGER PRIMARY KEY, book INTEGER, chapter TEXT);
INSERT INTO planref VALUES
 (0, 1, '1'), (1, 19, '23'), (2, 1, '2-3'), (3, 1, '2,3'), (4, 2, '20:1-17'), (5, 1, '1:26-2:3'),
 (6, 1, '2-3:7'), (7, 1, '1,2:1-3'), (8, 40, '5:1-16'), (9, 43, '3:1-21'), (10, 19, '119:1-24'), (11, 66, '22');
-- days 1 to 12 of a month: day n of the year (0 = 1 January) reads references n, n+3, n+6 and n+9 (mod 12)
-- days 13 to 31 of a month read these ranges instead; they move with the day, so no reading repeats in its
-- column within a month
CREATE TEMP TABLE lateref (rday INTEGER PRIMARY KEY, book INTEGER, chapter TEXT, book2 INTEGER, chapter2 TEXT,
                           pbook INTEGER, pchapter TEXT, pbook2 INTEGER, pchapter2 TEXT);
INSERT INTO lateref
 WITH RECURSIVE t(d) AS (SELECT 13 UNION ALL SELECT d + 1 FROM t WHERE d < 31)
 SELECT d, 1, '2:' || (d - 12) || '-3:' || (d - 7), 40, '5:' || d || '-' || (d + 16),
        1, '1-2:' || (d - 6), 19, '119:' || (8 * d - 79) || '-' || (8 * d - 72) FROM t;
INSERT INTO readbible (rmonth, rday, book, chapter, readck, book2, chapter2, readck2,
                       pbook, pchapter, preadck, pbook2, pchapter2, preadck2)
 WITH RECURSIVE d(n) AS (SELECT 0 UNION ALL SELECT n + 1 FROM d WHERE n < 365),
 cal(n, m, day) AS (SELECT n, CAST(strftime('%m', '2000-01-01', '+' || n || ' days') AS INTEGER),
                           CAST(strftime('%d', '2000-01-01', '+' || n || ' days') AS INTEGER) FROM d)
 SELECT m, day, coalesce(l.book, r1.book), coalesce(l.chapter, r1.chapter), 0,
        coalesce(l.book2, r2.book), coalesce(l.chapter2, r2.chapter), 0,
        coalesce(l.pbook, r3.book), coalesce(l.pchapter, r3.chapter), 0,
        coalesce(l.pbook2, r4.book), coalesce(l.pchapter2, r4.chapter), 0
 FROM cal JOIN planref r1 ON r1.k = n % 12 JOIN planref r2 ON r2.k = (n + 3) % 12
          JOIN planref r3 ON r3.k = (n + 6) % 12 JOIN planref r4 ON r4.k = (n + 9) % 12
          LEFT JOIN lateref l ON l.rday = day
 ORDER BY n;
