-- The two hymnals (newhymn: the new one, 1-645; oldhymn: the old one, 1-558), sample hymns in the project's own
-- wording. Column order as the hymn screens read it: id, title, content (lyrics, a line a verse), info (shown grey),
-- relword (a related verse, orange), songcat (the category, blue), oldnum (the number in the other hymnal).
CREATE TABLE newhymn (id INTEGER PRIMARY KEY, title TEXT, content TEXT, info TEXT, relword TEXT, songcat TEXT, oldnum TEXT);
CREATE TABLE oldhymn (id INTEGER PRIMARY KEY, title TEXT, content TEXT, info TEXT, relword TEXT, songcat TEXT, oldnum TEXT);
INSERT INTO newhymn VALUES
 (1, '아침을 여는 찬양', '1. 새 아침 밝았으니 주님을 찬양하세
2. 온 땅이 기뻐하며 주 이름 높이세', '연습곡 4/4박자', '시 100:1', '예배(송영)', '11'),
 (2, '감사의 노래', '1. 받은 은혜 헤아리며 감사로 노래하네
2. 날마다 베푸신 사랑 감사로 고백하네', '연습곡 3/4박자', '시 136:1', '예배(송영)', '21'),
 (3, '찬양하라 온 땅이여', '1. 산과 바다 들판들아 주를 찬양하여라
2. 해와 달과 별들아 주를 찬양하여라', '연습곡 4/4박자', '시 148:3', '예배(찬양)', '31'),
 (5, '거룩하신 이름', '1. 거룩하신 주의 이름 영원토록 빛나리
2. 은혜로운 주의 이름 온 세상에 퍼지리', '연습곡 6/8박자', '시 8:1', '예배(찬양)', '41'),
 (8, '저녁의 기도', '1. 해 저문 이 저녁에 주 앞에 엎드리네
2. 고요한 밤 지켜 주실 주님을 의지하네', '연습곡 3/4박자', '시 4:8', '예배(저녁)', '51'),
 (12, '평안의 강', '1. 내 맘에 흐르는 평안의 강물이여
2. 폭풍 속에서도 잔잔한 주의 평안', '연습곡 4/4박자', '요 14:27', '평안과 위로', '61');
INSERT INTO oldhymn VALUES
 (1, '주를 높이는 노래', '1. 높으신 주님께 영광을 돌리세
2. 하늘과 땅이 함께 주를 높이세', '연습곡 4/4박자', '시 96:1', '송 영', '3'),
 (2, '영광의 찬송', '1. 영광의 주님 앞에 무릎 꿇고 노래하네
2. 끝없는 그 사랑을 영원히 노래하네', '연습곡 3/4박자', '시 29:2', '송 영', '5'),
 (4, '은혜의 샘', '1. 마르지 않는 은혜의 샘 내 영혼 적시네
2. 목마른 자 누구든지 와서 마시라 하네', '연습곡 6/8박자', '사 55:1', '송 영', '8'),
 (9, '기쁨의 찬양', '1. 기쁜 맘으로 주께 나아가 노래하세
2. 새 노래로 주의 일을 전하세', '연습곡 4/4박자', '시 98:1', '찬양과 경배', '12'),
 (12, '빛 되신 주', '1. 어둠 속에 비추는 빛 되신 주님
2. 그 빛 따라 오늘도 길을 걸으리', '연습곡 4/4박자', '요 8:12', '찬양과 경배', '2');
