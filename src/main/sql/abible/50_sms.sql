-- Promise verses for sharing (SMSSend): code1 = category (SMSMain's button 1..15), code2 = sub-topic (smsNext's row
-- 1..N), content = the text that is listed and shared. Sample rows, the project's own short wording.
CREATE TABLE biblebysubject (id INTEGER PRIMARY KEY, code1 INTEGER, code2 INTEGER, content TEXT);
INSERT INTO biblebysubject (code1, code2, content) VALUES
 (1, 1, '필요한 것을 채우시는 하나님을 믿으라 (빌4:19)'),
 (1, 1, '먼저 그 나라와 의를 구하면 나머지도 더하신다 (마6:33)'),
 (1, 1, '내일 일을 염려하지 말라 (마6:34)'),
 (1, 2, '아내를 자기 몸같이 사랑하라 (엡5:28)'),
 (4, 1, '두려워하지 말라, 내가 너와 함께 한다 (사41:10)'),
 (13, 1, '서로 사랑하라는 새 계명 (요13:34)'),
 (15, 1, '아들을 믿는 자는 영생을 얻는다 (요3:16)');
